/*
 * Checks, for each field of each nested R class, that a resource the app defines under that name
 * has the same id as the field and resolves back to that name.
 */
package com.example.communityservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each resource that res/ defines has the id that the committed R.java gives it. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
	@Test
	public void definedResourcesKeepTheIdsOfR() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int defined = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field f : type.getFields()) {
				String name = f.getName();
				int id = res.getIdentifier(name, type.getSimpleName(), "com.example.communityservice");
				// Style names with dots appear in R with underscores, so a style not found is
				// looked up again with dots.
				if (id == 0 && type == R.style.class) {
					name = name.replace('_', '.');
					id = res.getIdentifier(name, "style", "com.example.communityservice");
				}
				if (id != 0) {
					defined++;
					assertEquals(type.getSimpleName() + "/" + name, f.getInt(null), id);
					assertEquals(name, res.getResourceEntryName(id));
				}
			}
		}
		// More than 200 matches shows the lookup found resources at all, rather than passing on
		// none.
		assertTrue("res/ defines " + defined, defined > 200);
	}
}
