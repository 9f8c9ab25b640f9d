/*
 * Keeps one process-wide Strings bundle chosen by language code and picks localised text out of
 * JSON-encoded strings. A static map ties two-letter codes to Strings subclasses. Setting a code
 * resolves it against that map (exact key, then its first two letters, then "en"), creates the
 * class reflectively, then sends a push-notification update operation and fires a language-changed
 * event. The getters load the device language on first use, so callers need no setup call.
 */
package im.getsocial.sdk.core.strings;

import im.getsocial.sdk.core.events.Bus;
import im.getsocial.sdk.core.events.Event;
import im.getsocial.sdk.core.operation.OperationHandler;
import im.getsocial.sdk.core.operations.UserPushNotificationsUpdate;
import im.getsocial.sdk.core.util.Log;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Localisation {

    private final static String LOG = Localisation.class.getSimpleName();

    /**
     * Null until a bundle has been created; both getters treat null as the cue to load the device
     * language.
     */
    private static Strings strings;
    private static String userLanguageCode;

    private static HashMap<String, Class<? extends Strings>> languages = new HashMap<>();

    static {
        languages.put("da", da.class);
        languages.put("de", de.class);
        languages.put("en", en.class);
        languages.put("es", es.class);
        languages.put("fr", fr.class);
        languages.put("it", it.class);
        languages.put("nb", nb.class);
        languages.put("nl", nl.class);
        languages.put("pt", pt.class);
        languages.put("ru", ru.class);
        languages.put("sv", sv.class);
        languages.put("tr", tr.class);
    }

    public static String getDeviceLanguageCode() {
        // Gives codes such as "de-AT"; setUserLanguageCode shortens these to the two-letter keys
        // the map holds.
        String deviceLanguageCode = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        Log.d(LOG, "Device language code requested " + deviceLanguageCode);
        return deviceLanguageCode;
    }

    public static String getUserLanguageCode() {
        if (strings == null) {
            setUserLanguageCode(getDeviceLanguageCode());
        }
        return userLanguageCode;
    }

    public static void setUserLanguageCode(String languageCode) {
        // Null or empty input keeps the current bundle and code and fires nothing.
        if (languageCode == null || languageCode.isEmpty()) {
            return;
        }

        String userLanguage = languageCode;

        if (!languages.containsKey(languageCode)) {
            // Example: "pt-BR" is not a key but its prefix "pt" is, so "pt" is used; "zh-CN" has
            // no matching prefix and becomes "en".
            if (languageCode.length() > 2 && languages.containsKey(languageCode.substring(0, 2))) {
                userLanguage = languageCode.substring(0, 2);
                Log.d(LOG, "Language code " + languageCode + " converted to " + userLanguage);
            } else {
                userLanguage = "en";
                Log.d(LOG, "Language code " + languageCode + " not found, falling back to " + userLanguage);
            }
        } else {
            Log.d(LOG, "Language code " + languageCode + " found");
        }

        try {
            // If creating the instance fails, both fields keep their old values and no operation
            // or event is sent.
            strings = languages.get(userLanguage).newInstance();
            userLanguageCode = userLanguage;

            OperationHandler.getInstance().sendOperation(new UserPushNotificationsUpdate());
            Bus.getInstance().fireEvent(Event.Type.USER_LANGUAGE_CHANGED, userLanguageCode);
        } catch (InstantiationException e) {
            Log.e(LOG, e, e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e(LOG, e, e.getMessage());
        }
    }

    public static Strings getStrings() {
        if (strings == null) {
            setUserLanguageCode(getDeviceLanguageCode());
        }
        return strings;
    }

    public static String getLocalisedString(String defaultValue) {
        if (defaultValue == null) {
            Log.e(LOG, "Can't localize null string, returning empty string");
            return "";
        }

        // Input that is not a JSON object is returned unchanged by the catch below.
        try {
            JSONObject localesObject = new JSONObject(defaultValue);
            String userLanguageCode = getUserLanguageCode();
            // Lookup order is the full user code, then its two-letter prefix, then "en", and
            // finally the raw input string itself.
            if (localesObject.has(userLanguageCode))
            {
                return localesObject.getString(userLanguageCode);
            }
            else if (localesObject.has(userLanguageCode.substring(0, 2)))
            {
                return localesObject.getString(userLanguageCode.substring(0, 2));
            }
            else
            {
                return localesObject.optString("en", defaultValue);
            }
        } catch (JSONException e) {
            return defaultValue;
        }
    }

}
