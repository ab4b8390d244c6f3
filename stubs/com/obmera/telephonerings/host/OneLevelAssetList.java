/*
 * Stand-in for the device's asset listing: Robolectric lists the assets of an apk with nested
 * paths ("noloop/x.ogg") where Android lists one level ("noloop"). This shadow keeps each name up
 * to its first '/' and drops repeats, in sorted order. Registered in robolectric.properties.
 */
package com.obmera.telephonerings.host;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.TreeSet;

@Implements(value = AssetManager.class, minSdk = 34)
public class OneLevelAssetList extends ShadowArscAssetManager14 {

	@Implementation
	protected static String[] nativeList(long ptr, String path) throws IOException {
		String[] nested = ShadowArscAssetManager10.nativeList(ptr, path);
		if (nested == null) {
			return null;
		}
		TreeSet<String> names = new TreeSet<String>();
		for (String name : nested) {
			int slash = name.indexOf('/');
			names.add(slash < 0 ? name : name.substring(0, slash));
		}
		return names.toArray(new String[0]);
	}
}
