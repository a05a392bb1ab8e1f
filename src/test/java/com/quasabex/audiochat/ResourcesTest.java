/*
 * Checks that the resources linked into the test build match the ids the code compiles against. It
 * compares the app's string with the one named through the voice package's R class. It checks that
 * the base module's id is the same number. It also checks that the app theme resolves the material
 * primary color to the voice package's color.
 */
package com.quasabex.audiochat;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.util.TypedValue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The committed R classes' ids name the linked resources. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void committedIdsResolveToTheLinkedResources() {
        Context context = RuntimeEnvironment.getApplication();
        // Compared by the text each id resolves to, so two different ids naming equal strings
        // would still pass here.
        assertEquals(context.getString(com.quasabex.chatruletka.voice.R.string.app_name), context.getString(R.string.app_name));
        // Compared as raw ids, so both R classes must name the same linked resource.
        assertEquals(R.string.app_name, com.quasabex.base.R.string.app_name);

        context.setTheme(R.style.AppTheme);
        TypedValue value = new TypedValue();
        // Passing true follows references, so value.data holds the final color and not the id of
        // another attribute.
        context.getTheme().resolveAttribute(com.google.android.material.R.attr.colorPrimary, value, true);
        assertEquals(context.getColor(com.quasabex.chatruletka.voice.R.color.colorPrimary), value.data);
    }
}
