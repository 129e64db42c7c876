/*
 * String and JSON helpers for study and survey data: turning a query string into JSON text,
 * pulling JSON out of regex matches, Base64-encoding a "cs" field, generating identifiers and
 * reading the numbers in the session's effective user code. The static helpers need no injected
 * state. The instance methods use the logger and sessionInfo fields set by
 * StudyUtilsMembersInjector.
 */
package app.support;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.survey2.SurveySessionManager;
import logging.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyUtils {

    Logger logger;

    SurveySessionManager sessionInfo;

    private static String logTag = "UZStudyUtils";

    public StudyUtils() {
    }

    /**
     * Turns the text after the last "?" (or the whole string if there is none) into JSON text; for
     * example "x?a=1&b=2" becomes {"a":"1","b":"2"}. Characters are copied without URL decoding or
     * JSON escaping, so a quote in the input ends up unescaped.
     */
    public static String toJsonFromQuery(String query) {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"");
        int start = query.lastIndexOf("?");
        for (int i = start + 1; i < query.length(); i++) {
            if (query.charAt(i) == '=') {
                sb.append("\":\"");
            } else if (query.charAt(i) == '&') {
                sb.append("\",\"");
            } else {
                sb.append(query.charAt(i));
            }
        }

        sb.append("\"}");
        return sb.toString();
    }

    public static JSONObject parseFirstJsonObject(String query) {
        JSONObject json = null;
        try {
            // The input must be a JSON array; a parse failure or an empty array returns null, and
            // a first element that is not an object throws ClassCastException, which is not
            // caught.
            JSONArray jsonArray = new JSONArray(query);
            if (jsonArray.length() > 0) {
                json = (JSONObject) jsonArray.get(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }


    public static String encodeCsField(JSONObject json) {
        String csAsBase64 = "";
        if (json != null) {
            String csAsPlainText = "";
            csAsPlainText = json.optString("cs", "");
            // getBytes uses the platform default charset, and Base64.DEFAULT also inserts a line
            // break every 76 output characters, so long input keeps its inner breaks.
            csAsBase64 = new String(Base64.encode(csAsPlainText.getBytes(), Base64.DEFAULT));
            // drop the trailing line break added by the encoder
            if (!csAsBase64.isEmpty()) {
                csAsBase64 = csAsBase64.substring(0, csAsBase64.length() - 1);
            }
        }

        return csAsBase64;
    }

    public JSONObject parseJsonFromQuery(String pattern, String query) {
        // The matched text is URL-decoded as UTF-8 and then parsed; a missing match returns null,
        // and any decoding or parsing failure is logged and also returns null.
        String jsonDataString = matchFirstGroup(pattern, query);
        JSONObject jsonObject = null;
        if (jsonDataString != null) {
            try {
                String stringToParse = URLDecoder.decode(jsonDataString, "UTF-8");
                jsonObject = new JSONObject(stringToParse);
            } catch (Exception e) {
                logger.warn(logTag, "L09E008", "Something went wrong parsing query: " + query);
            }
        }
        return jsonObject;
    }


    public String matchFirstGroup(String pattern, String stringToMatch) {
        String stringMatched = null;
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(stringToMatch);

        // With two or more groups, group 1 is returned; with exactly one group, group 0 (the whole
        // match) is returned; with no groups, the result stays null even when the pattern matches.
        // For example, "C([0-9]+)S" on "C12S3_45" returns "C12S", which is why the parse methods
        // strip the letters.
        if (m.find()) {
            if (m.groupCount() >= 2) {
                stringMatched = m.group(1);
            } else if (m.groupCount() > 0) {
                stringMatched = m.group(0);
            }
        }
        return stringMatched;
    }

    public String matchAndUrlDecode(String pattern, String stringToMatch) throws UnsupportedEncodingException {
        String stringMatched = matchFirstGroup(pattern, stringToMatch);
        // The result of matchFirstGroup, which is null when nothing matches, goes straight to the
        // decoder.
        return URLDecoder.decode(stringMatched, "UTF-8");
    }

    public String generateUuid() {
        UUID uuid = UUID.randomUUID();
        // Gives 32 upper-case hexadecimal characters with the dashes removed.
        return uuid.toString().toUpperCase().replace("-", "");
    }

    public int parseCValue() {
        int parsedCValue = 0;
        // returns 0 if no C value is found
        try {
            String regexPattern = "C([0-9]+)S";
            String cValue = matchFirstGroup(regexPattern, sessionInfo.getEffectiveUserCode());
            // For the user code "C12S3_45" this matches "C12S" and yields 12; any exception,
            // including no match, a number too large for int or an unset sessionInfo, leaves 0.
            parsedCValue = Integer.parseInt(cValue.replaceAll("C", "").replaceAll("S", ""));
        } catch (Exception e) {
        }
        return parsedCValue;
    }

    public int parseSValue() {
        int parsedSValue = 0;
        // returns 0 if no S value is found
        try {
            String regexPattenS = "S([0-9]+)_";
            String sValue = matchFirstGroup(regexPattenS, sessionInfo.getEffectiveUserCode());
            // For "C12S3_45" the pattern matches "S3_" and yields 3.
            parsedSValue = Integer.parseInt(sValue.replaceAll("S", "").replaceAll("_", ""));
        } catch (Exception e) {
        }
        return parsedSValue;
    }

    public int parseTrailingValue() {
        int parsedTrailingValue = 0;
        // returns 0 if no trailing value is found
        try {
            String regexPattenSt = "_([0-9]+)$";
            String sTrailingValue = matchFirstGroup(regexPattenSt, sessionInfo.getEffectiveUserCode());
            // For "C12S3_45" the anchored pattern matches "_45" and yields 45.
            parsedTrailingValue = Integer.parseInt(sTrailingValue.replaceAll("_", ""));
        } catch (Exception e) {
        }
        return parsedTrailingValue;
    }

}
