/*
 * Checks that the numbers kept in StringResources, DrawableIds and ResourceIds still point at the
 * resources of the same name in the built R table, by entry name, type, string value and id.
 */
package app.res;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import cn.qhonor.ntdqzbthz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceTableTest {

    @Test
    public void pinnedNumbersResolveToTheResourceOfTheSameName() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("app_name", res.getResourceEntryName(StringResources.app_name));
        assertEquals(res.getString(R.string.app_name), res.getString(StringResources.app_name));
        // A drawable is checked by its type and entry name rather than by loading its image.
        assertEquals("drawable", res.getResourceTypeName(DrawableIds.abc_ab_share_pack_mtrl_alpha));
        assertEquals("abc_ab_share_pack_mtrl_alpha", res.getResourceEntryName(DrawableIds.abc_ab_share_pack_mtrl_alpha));
        assertEquals(R.id.BOTTOM_END, ResourceIds.BOTTOM_END);
    }
}
