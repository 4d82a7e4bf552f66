package com.ys3456.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();
    /** Every layout of both R classes, inflated. */
    private final List<View> screens = new ArrayList<>();
    /** Every R.id constant, by where it stands, to be found in one of the screens. */
    private final Map<String, Integer> viewIds = new LinkedHashMap<>();

    @Test
    public void everyConstantOfBothRClassesNamesAResourceThatLoads() throws Exception {
        for (Class<?> r : new Class<?>[] {com.ys3456.sdk.R.class, com.rallator.sdk.R.class}) {
            for (Class<?> type : r.getDeclaredClasses()) {
                String typeName = type.getSimpleName();
                for (Field field : type.getFields()) {
                    int id = field.getInt(null);
                    String where = r.getName() + "." + typeName + "." + field.getName();
                    assertEquals(where, typeName, resources.getResourceTypeName(id));
                    assertEquals(where, field.getName(), resources.getResourceEntryName(id));
                    load(typeName, id, where);
                }
            }
        }
        for (Map.Entry<String, Integer> viewId : viewIds.entrySet()) {
            assertTrue(viewId.getKey() + " is in no layout",
                    screens.stream().anyMatch(screen -> screen.findViewById(viewId.getValue()) != null));
        }
    }

    @Test
    public void loginAndPayScreensHoldTheScreensTheyInclude() {
        View login = LayoutInflater.from(context).inflate(R.layout.xdsy_login, null);
        assertTrue(login.findViewById(R.id.xdsy_login_view).findViewById(R.id.xdsy_login_account) instanceof EditText);
        assertTrue(login.findViewById(R.id.xdsy_regist_view).findViewById(R.id.xdsy_regist_account) instanceof EditText);
        assertTrue(login.findViewById(R.id.xdsy_findpass_view).findViewById(R.id.xdsy_findpass_mobile) instanceof EditText);
        View pay = LayoutInflater.from(context).inflate(R.layout.xdsy_pay, null);
        assertNotNull(pay.findViewById(R.id.xdsy_paymes_show_line).findViewById(R.id.xdsy_pay_amount));
        assertNotNull(pay.findViewById(R.id.xdsy_pay_instruction_lin).findViewById(R.id.xdsy_pay_instruction));
    }

    @Test
    public void eachSelectorShowsItsOtherDrawableWhenPressedSelectedOrChecked() {
        String[][] selectors = {
            {"xdsy_seletor_btn", "xdsy_btn_bg_press", "xdsy_btn_bg_unpress"},
            {"xdsy_seletor_btn1", "xdsy_btn_bg_press1", "xdsy_btn_bg_unpress1"},
            {"xdsy_seletor_btn2", "xdsy_btn_bg_press2", "xdsy_btn_bg_unpress2"},
            {"xdsy_seletor_btn3", "xdsy_btn_bg_press3", "xdsy_btn_bg_unpress3"},
            {"xdsy_seletor_btn4", "xdsy_btn_bg_press4", "xdsy_btn_bg_unpress4"},
            {"xdsy_selector_pay_static_btn", "xdsy_pay_static_ok_press", "xdsy_pay_static_ok_unpress"},
            {"yssdk_selector_pay_static_btn", "yssdk_pay_static_ok_press", "yssdk_pay_static_ok_unpress"},
            {"xdsy_selector_back", "xdsy_back_2", "xdsy_back_1"},
            {"xdsy_selector_cancel", "xdsy_cancle_2", "xdsy_cancle_1"},
            {"xdsy_pwd_see_selector", "xdsy_pwd_see", "xdsy_pwd_nosee"},
            {"xdsy_login_seletor_check", "xdsy_re_checked", "xdsy_re_check"},
            {"xdsy_seletor_switch_btn", "xdsy_switch_press_bg", "xdsy_switch_bg"},
        };
        int[] on = {android.R.attr.state_pressed, android.R.attr.state_selected, android.R.attr.state_checked};
        for (String[] selector : selectors) {
            Drawable drawable = resources.getDrawable(drawableId(selector[0]), context.getTheme());
            drawable.setState(on);
            assertEquals(selector[0], drawableId(selector[1]), shadowOf(drawable.getCurrent()).getCreatedFromResId());
            drawable.setState(new int[0]);
            assertEquals(selector[0], drawableId(selector[2]), shadowOf(drawable.getCurrent()).getCreatedFromResId());
        }
    }

    private int drawableId(String name) {
        return resources.getIdentifier(name, "drawable", context.getPackageName());
    }

    private void load(String typeName, int id, String where) {
        switch (typeName) {
            case "anim":
                assertNotNull(where, AnimationUtils.loadAnimation(context, id));
                break;
            case "color":
                assertNotNull(where, resources.getColorStateList(id, context.getTheme()));
                break;
            case "drawable":
                assertNotNull(where, resources.getDrawable(id, context.getTheme()));
                break;
            case "id":
                viewIds.put(where, id);
                break;
            case "layout":
                screens.add(LayoutInflater.from(context).inflate(id, null));
                break;
            case "dimen":
                assertTrue(where, resources.getDimension(id) > 0);
                break;
            case "string":
                assertFalse(where, resources.getString(id).isEmpty());
                break;
            case "style":
                resources.newTheme().applyStyle(id, true);
                break;
            default:
                fail(where + ": no resource type " + typeName);
        }
    }
}
