/*
 * Fails when a rebuild gives these resources different numbers: two strings, one of them formatted
 * with 40, and one style entry name are looked up by fixed ids.
 */
package com.jalsario.jigsawpacks;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The code reads some resources by numeric id: those ids must resolve in the built resources. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void pinnedIdsResolve() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Loading", context.getString(2131820692));
        // The argument 40 is formatted into the string, which the expected text shows.
        assertEquals("Unlock for 40 coins", context.getString(2131820870, 40));
        assertEquals("AlertDialogTheme", context.getResources().getResourceEntryName(2131886630));
    }
}
