/*
 * Resolves colors, drawables, strings, bitmaps, Resources and assets for the theme package saved
 * in the "theme" preferences, falling back to this app's own resources. The constructor resets a
 * saved package that is no longer installed to the default before any lookup runs. For the default
 * package, color, drawable and string lookups use reflection on the app's R classes. Other lookups
 * go through getIdentifier on the Resources passed in. getColor, getDrawable, getString and
 * getBitmap keep a value found through getIdentifier in the matching last field.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;

public class ThemeResolver {
    public Drawable lastDrawable;
    public int lastColor;
    public String lastString;
    public Bitmap lastBitmap;

    public String prefsName = "theme";
    public String packageKey = "theme_package";
    public String defaultPackage = "com.l.caller.screen.sprite.coc";

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public Resources themeResources;
    public AssetManager themeAssets;
    public String themePackage;
    public Context context;
    public Field targetField;
    public Class targetClass;


    public ThemeResolver(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // A missing key yields the default package, so a first run starts on the built-in theme.
        themePackage = prefs.getString(packageKey, "com.l.caller.screen.sprite.coc");

        //if a custom theme is selected but no longer installed, reset to default to avoid nullpointer exceptions

        if (!themePackage.equals("com.l.caller.screen.sprite.coc") && !isPackageInstalled(themePackage)) {
            editor = prefs.edit();
            editor.putString(packageKey, "com.l.caller.screen.sprite.coc");
            editor.commit();
            themePackage = prefs.getString(packageKey, "com.l.caller.screen.sprite.coc");
        }
    }

    /**
     * The default package returns the app's Resources without touching themeResources. A missing
     * package falls back to the app's Resources and stores them in themeResources.
     */
    public Resources getThemeResources() {
        if (themePackage.equals(defaultPackage)) return context.getResources();
        try {
            themeResources = context.getPackageManager().getResourcesForApplication(themePackage);
            return themeResources;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            themeResources = context.getResources();
            return themeResources;
        }
    }

    /**
     * For the default theme, the name is resolved by reflection on R.color. Otherwise, or
     * if that fails, it is looked up in resources under the theme package, then in this app. Callers
     * must check the result for -999, which means no color was found.
     */
    public int getColor(String name, Resources resources) {
        if (themePackage.equals(defaultPackage))
            try {
                targetClass = R.color.class;
                // An unknown name throws NoSuchFieldException and drops through to the
                // getIdentifier lookup below. getInt ignores its argument because R fields are
                // static.
                targetField = targetClass.getDeclaredField(name);
                int resourceId = targetField.getInt(targetField);
                return context.getResources().getColor(resourceId);
            } catch (Exception e) {
            }
        try {
            // getIdentifier returns 0 for an unknown name, and getColor(0) throws, which sends
            // control to the app's own colors.
            lastColor = resources.getColor(resources.getIdentifier(name, "color", themePackage));
            return lastColor;
        } catch (Exception e) {
            try {
                lastColor = context.getResources().getColor(context.getResources().getIdentifier(name, "color", context.getPackageName()));
                return lastColor;
            } catch (Exception f) {
                return -999;
            }
        }
    }


    /**
     * Uses the same lookup order as getColor against R.drawable. Returns null when no
     * drawable matches.
     */
    public Drawable getDrawable(String name, Resources resources) {
        if (themePackage.equals(defaultPackage))
            try {
                targetClass = R.drawable.class;
                targetField = targetClass.getDeclaredField(name);
                int resourceId = targetField.getInt(targetField);
                return context.getResources().getDrawable(resourceId);
            } catch (Exception e) {
            }
        try {
            // If the Resources passed in do not belong to themePackage, the identifier is 0 and
            // the app fallback below is used.
            lastDrawable = resources.getDrawable(resources.getIdentifier(name, "drawable", themePackage));
            return lastDrawable;
        } catch (Exception e) {
            try {
                lastDrawable = context.getResources().getDrawable(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
                return lastDrawable;
            } catch (Exception f) {
                return null;
            }

        }
    }

    /**
     * Uses the same lookup order as getColor against R.string. Returns null when no string
     * matches.
     */
    public String getString(String name, Resources resources) {
        if (themePackage.equals(defaultPackage))
            try {
                targetClass = R.string.class;
                targetField = targetClass.getDeclaredField(name);
                int resourceId = targetField.getInt(targetField);
                return context.getResources().getString(resourceId);
            } catch (Exception e) {
            }
        try {
            lastString = resources.getString(resources.getIdentifier(name, "string", themePackage));
            return lastString;
        } catch (Exception e) {
            try {
                lastString = context.getResources().getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
                return lastString;
            } catch (Exception f) {
                return null;
            }

        }
    }


    // true for a drawable, false for a color, null if neither exists
    public Boolean isDrawable(String name, Resources resources) {
        try {
            // Searches only the theme package, with no fallback to the app. When a drawable and a
            // color share a name, the drawable wins and true is returned.
            resources.getDrawable(resources.getIdentifier(name, "drawable", themePackage));
            return true;
        } catch (Exception e) {
            try {
                resources.getColor(resources.getIdentifier(name, "color", themePackage));
                return false;
            } catch (Exception f) {
                return null;
            }
        }
    }


    /**
     * The answer rests only on whether getPackageInfo throws NameNotFoundException; GET_ACTIVITIES
     * just widens the returned info.
     */
    public boolean isPackageInstalled(String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    public Bitmap getBitmap(String name, Resources resources) {
        try {
            // Unlike the other lookups there is no reflection path, so even the default package
            // goes through getIdentifier.
            int resID = resources.getIdentifier(name, "drawable", themePackage);
            // Makes a missing id throw so control reaches the app fallback, since decodeResource
            // returns null instead of throwing.
            resources.getDrawable(resID);
            lastBitmap = BitmapFactory.decodeResource(resources, resID);
            return lastBitmap;
        } catch (Exception e1) {
            try {
                int resID = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
                lastBitmap = BitmapFactory.decodeResource(context.getResources(), resID);
                return lastBitmap;
            } catch (Exception e2) {
                return null;
            }
        }
    }

    /**
     * A missing package returns the app's own assets without updating themeAssets; the package
     * context is created with no flags.
     */
    public AssetManager getThemeAssets() {
        if (themePackage.equals(defaultPackage)) return context.getAssets();
        try {
            themeAssets = context.createPackageContext(themePackage, 0).getAssets();
            return themeAssets;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return context.getAssets();
        }

    }
}
