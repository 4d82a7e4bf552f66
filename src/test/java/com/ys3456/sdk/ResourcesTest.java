/*
 * Robolectric tests over the resources of two R classes. The first test reflects over every
 * constant and checks three things: that it resolves to a resource of the same type and name, that
 * the resource loads, and that every view id turns up in some layout. The other tests check that
 * the login and pay layouts nest their included screens, and that each selector drawable swaps
 * images by state. load() fills screens and viewIds while the walk runs, so the id check can only
 * run once every layout has been inflated.
 */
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

    /**
     * JUnit makes a fresh instance per test method, so these fields, and the lists below, start
     * empty in every test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();
    /** Every layout of both R classes, inflated. */
    private final List<View> screens = new ArrayList<>();
    /** Every R.id constant, by where it stands, to be found in one of the screens. */
    private final Map<String, Integer> viewIds = new LinkedHashMap<>();

    @Test
    public void everyConstantOfBothRClassesNamesAResourceThatLoads() throws Exception {
        for (Class<?> r : new Class<?>[] {com.ys3456.sdk.R.class, com.rallator.sdk.R.class}) {
            // Each nested class, such as layout or string, is one resource type, and its simple
            // name is the type name that Resources reports.
            for (Class<?> type : r.getDeclaredClasses()) {
                String typeName = type.getSimpleName();
                for (Field field : type.getFields()) {
                    // R fields are static, so they are read with a null instance.
                    int id = field.getInt(null);
                    String where = r.getName() + "." + typeName + "." + field.getName();
                    // A constant R.string.x must resolve to type "string" and entry "x"; a stale
                    // or mismatched id fails here and names the field.
                    assertEquals(where, typeName, resources.getResourceTypeName(id));
                    assertEquals(where, field.getName(), resources.getResourceEntryName(id));
                    load(typeName, id, where);
                }
            }
        }
        // Ids are checked only after the whole walk, since declaration order does not promise that
        // layouts are inflated before ids are seen.
        for (Map.Entry<String, Integer> viewId : viewIds.entrySet()) {
            // findViewById searches the whole tree, so an id that appears only in an included or
            // nested view still counts as found.
            assertTrue(viewId.getKey() + " is in no layout",
                    screens.stream().anyMatch(screen -> screen.findViewById(viewId.getValue()) != null));
        }
    }

    @Test
    public void loginAndPayScreensHoldTheScreensTheyInclude() {
        View login = LayoutInflater.from(context).inflate(R.layout.xdsy_login, null);
        // Each chain first finds the container view and then looks inside it. instanceof is false
        // on null, so a missing view fails just as a wrong type does.
        assertTrue(login.findViewById(R.id.xdsy_login_view).findViewById(R.id.xdsy_login_account) instanceof EditText);
        assertTrue(login.findViewById(R.id.xdsy_regist_view).findViewById(R.id.xdsy_regist_account) instanceof EditText);
        assertTrue(login.findViewById(R.id.xdsy_findpass_view).findViewById(R.id.xdsy_findpass_mobile) instanceof EditText);
        View pay = LayoutInflater.from(context).inflate(R.layout.xdsy_pay, null);
        assertNotNull(pay.findViewById(R.id.xdsy_paymes_show_line).findViewById(R.id.xdsy_pay_amount));
        assertNotNull(pay.findViewById(R.id.xdsy_pay_instruction_lin).findViewById(R.id.xdsy_pay_instruction));
    }

    @Test
    public void eachSelectorShowsItsOtherDrawableWhenPressedSelectedOrChecked() {
        // Each row holds the selector, the drawable it should show when active, and the drawable
        // it should show otherwise.
        int[][] selectors = {
            {R.drawable.xdsy_seletor_btn, R.drawable.xdsy_btn_bg_press, R.drawable.xdsy_btn_bg_unpress},
            {R.drawable.xdsy_seletor_btn1, R.drawable.xdsy_btn_bg_press1, R.drawable.xdsy_btn_bg_unpress1},
            {R.drawable.xdsy_seletor_btn2, R.drawable.xdsy_btn_bg_press2, R.drawable.xdsy_btn_bg_unpress2},
            {R.drawable.xdsy_seletor_btn3, R.drawable.xdsy_btn_bg_press3, R.drawable.xdsy_btn_bg_unpress3},
            {R.drawable.xdsy_seletor_btn4, R.drawable.xdsy_btn_bg_press4, R.drawable.xdsy_btn_bg_unpress4},
            {R.drawable.xdsy_selector_pay_static_btn, R.drawable.xdsy_pay_static_ok_press, R.drawable.xdsy_pay_static_ok_unpress},
            {R.drawable.yssdk_selector_pay_static_btn, R.drawable.yssdk_pay_static_ok_press, R.drawable.yssdk_pay_static_ok_unpress},
            {R.drawable.xdsy_selector_back, R.drawable.xdsy_back_2, R.drawable.xdsy_back_1},
            {R.drawable.xdsy_selector_cancel, R.drawable.xdsy_cancle_2, R.drawable.xdsy_cancle_1},
            {R.drawable.xdsy_pwd_see_selector, R.drawable.xdsy_pwd_see, R.drawable.xdsy_pwd_nosee},
            {R.drawable.xdsy_login_seletor_check, R.drawable.xdsy_re_checked, R.drawable.xdsy_re_check},
            {R.drawable.xdsy_seletor_switch_btn, R.drawable.xdsy_switch_press_bg, R.drawable.xdsy_switch_bg},
        };
        // The three states are set together, so an item that requires any one of them matches and
        // is chosen over the default.
        int[] on = {android.R.attr.state_pressed, android.R.attr.state_selected, android.R.attr.state_checked};
        for (int[] selector : selectors) {
            String name = resources.getResourceEntryName(selector[0]);
            Drawable drawable = resources.getDrawable(selector[0], context.getTheme());
            drawable.setState(on);
            // The shadow records which resource id the current child drawable was loaded from.
            assertEquals(name, selector[1], shadowOf(drawable.getCurrent()).getCreatedFromResId());
            // An empty state set matches only an item with no state conditions, so this checks the
            // fallback image.
            drawable.setState(new int[0]);
            assertEquals(name, selector[2], shadowOf(drawable.getCurrent()).getCreatedFromResId());
        }
    }

    /**
     * The case labels must match the nested class names of both R classes, because any type
     * without a case fails the test.
     */
    private void load(String typeName, int id, String where) {
        switch (typeName) {
            case "anim":
                assertNotNull(where, AnimationUtils.loadAnimation(context, id));
                break;
            case "color":
                assertNotNull(where, resources.getColorStateList(id, context.getTheme()));
                break;
            case "dimen":
                // A zero or negative dimension fails.
                assertTrue(where, resources.getDimension(id) > 0);
                break;
            case "drawable":
                assertNotNull(where, resources.getDrawable(id, context.getTheme()));
                break;
            case "id":
                // Ids are only recorded here and are checked against the inflated screens after
                // the walk.
                viewIds.put(where, id);
                break;
            case "layout":
                // Layouts are inflated with no parent and kept, so that later id lookups can
                // search them.
                screens.add(LayoutInflater.from(context).inflate(id, null));
                break;
            case "string":
                assertFalse(where, resources.getString(id).isEmpty());
                break;
            case "style":
                // A style passes as long as applying it to a new theme does not throw.
                resources.newTheme().applyStyle(id, true);
                break;
            default:
                fail(where + ": no resource type " + typeName);
        }
    }
}
