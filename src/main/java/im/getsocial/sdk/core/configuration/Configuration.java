/*
 * The JSON is read once in the constructor, and lookups by key come after. Every getter goes
 * through value, which throws IllegalArgumentException for a missing key, and then casts, so a
 * value of the wrong JSON type throws ClassCastException. Dimensions, text sizes and insets are
 * multiplied by the density and rounded. Images are opened and decoded again on every call.
 */
package im.getsocial.sdk.core.configuration;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * UI values read from the asset getsocial/configuration.json, one flat key per value. Sizes there
 * are in dp and come back as pixels; images name PNG files in the same asset folder.
 */
public class Configuration {

  private static final String FOLDER = "getsocial/";

  private final AssetManager assets;
  private final Resources resources;
  /**
   * A density of 2.0 turns 12 dp into 24 px.
   */
  private final float density;
  private final JSONObject values;

  public Configuration(Context context) {
    assets = context.getAssets();
    resources = context.getResources();
    density = resources.getDisplayMetrics().density;
    try {
      InputStream in = assets.open(FOLDER + "configuration.json");
      try {
        // The \A delimiter makes the Scanner return the whole stream as one token. Any failure,
        // including a missing asset, an empty file or bad JSON, becomes an IllegalStateException,
        // so building a Configuration fails at once.
        values = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
      } finally {
        in.close();
      }
    } catch (Exception e) {
      throw new IllegalStateException("Can't read the configuration", e);
    }
  }

  public int getColor(String key) {
    // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB. Other strings throw
    // IllegalArgumentException.
    return Color.parseColor((String) value(key));
  }

  public int getDimension(String key) {
    return scaleHardcodedValue(((Number) value(key)).intValue());
  }

  public int scaleHardcodedValue(int dp) {
    // Rounds to the nearest pixel: 15 dp at density 1.5 gives 22.5, which becomes 23 px.
    return Math.round(dp * density);
  }

  public TextStyle getTextStyle(String key) {
    JSONObject style = (JSONObject) value(key);
    TextStyle textStyle = new TextStyle();
    // optInt gives 0 when the style has no size.
    textStyle.size = scaleHardcodedValue(style.optInt("size"));
    textStyle.color = Color.parseColor(style.optString("color"));
    return textStyle;
  }

  public Bitmap getBitmap(String key) {
    try {
      InputStream in = assets.open(FOLDER + value(key));
      try {
        // the PNGs are drawn at 160 dpi, so they scale like every other dp value here
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A PNG 100 pixels wide decodes 200 wide on a 320 dpi screen, because the target density
        // is twice the 160 base.
        options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
        options.inTargetDensity = resources.getDisplayMetrics().densityDpi;
        return BitmapFactory.decodeStream(in, null, options);
      } finally {
        in.close();
      }
    } catch (IOException e) {
      // Only failures to open or read the asset are converted. A file that opens but does not
      // decode makes decodeStream return null instead.
      throw new IllegalArgumentException("No image for " + key, e);
    }
  }

  public Drawable getDrawable(String key) {
    return new BitmapDrawable(resources, getBitmap(key));
  }

  /**
   * Stored as [left, top, right, bottom].
   */
  public Rect getInsets(String key) {
    JSONArray insets = (JSONArray) value(key);
    // Missing array entries read as 0.
    return new Rect(scaleHardcodedValue(insets.optInt(0)), scaleHardcodedValue(insets.optInt(1)),
        scaleHardcodedValue(insets.optInt(2)), scaleHardcodedValue(insets.optInt(3)));
  }

  private Object value(String key) {
    // opt returns null only for a missing key. A JSON null is JSONObject.NULL, so it passes this
    // check.
    Object value = values.opt(key);
    if (value == null) {
      throw new IllegalArgumentException("No configuration value for " + key);
    }
    return value;
  }
}
