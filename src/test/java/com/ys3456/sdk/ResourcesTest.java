package com.ys3456.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.res.Resources;
import android.view.animation.AnimationUtils;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    @Test
    public void everyConstantOfBothRClassesNamesAResourceThatLoads() throws Exception {
        for (Class<?> r : new Class<?>[] {com.ys3456.sdk.R.class, com.rallator.sdk.R.class}) {
            for (Class<?> type : r.getDeclaredClasses()) {
                String typeName = type.getSimpleName();
                if (typeName.equals("drawable") || typeName.equals("id") || typeName.equals("layout")) {
                    continue;
                }
                for (Field field : type.getFields()) {
                    int id = field.getInt(null);
                    String where = r.getName() + "." + typeName + "." + field.getName();
                    assertEquals(where, typeName, resources.getResourceTypeName(id));
                    assertEquals(where, field.getName(), resources.getResourceEntryName(id));
                    load(typeName, id, where);
                }
            }
        }
    }

    private void load(String typeName, int id, String where) {
        switch (typeName) {
            case "anim":
                assertNotNull(where, AnimationUtils.loadAnimation(context, id));
                break;
            case "color":
                assertNotNull(where, resources.getColorStateList(id, context.getTheme()));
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
