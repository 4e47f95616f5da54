/*
 * Holds the parts of a contact's structured name: given, middle and family names, display name,
 * prefix and suffix. Setters store values as given, while each getter returns null in place of any
 * value StringUtils.isNull flags. Instances can be rebuilt from a Parcel in a fixed field order,
 * used with Java serialization, or written out as a JSON string built from the raw fields.
 */
package com.p2p.microtransmit.model.contact;

import android.os.Parcel;

import com.p2p.microtransmit.utils.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class StructuredName implements Serializable {
	
    private String givenName;

    private String middleName;

    private String familyName;

    private String displayName;

    private String prefix;

    private String suffix;

    /**
     * Each getter maps a value flagged by StringUtils.isNull to null without changing the stored
     * field.
     */
    public String getGivenName() {
        return (StringUtils.isNull(givenName) ? null : givenName);
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public String getMiddleName() {
        return (StringUtils.isNull(middleName) ? null : middleName);
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getFamilyName() {
        return (StringUtils.isNull(familyName) ? null : familyName);
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getDisplayName() {
        return (StringUtils.isNull(displayName) ? null : displayName);
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPrefix() {
        return (StringUtils.isNull(prefix) ? null : prefix);
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSuffix() {
        return (StringUtils.isNull(suffix) ? null : suffix);
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public StructuredName() {

    }

    /**
     * Reads the six strings in the order given, middle, family, display, prefix, suffix; the
     * writer must use the same order or values land in the wrong fields.
     */
    public StructuredName(Parcel in) {
        this.givenName = in.readString();
        this.middleName = in.readString();
        this.familyName = in.readString();
        this.displayName = in.readString();
        this.prefix = in.readString();
        this.suffix = in.readString();
    }

    /**
     * Builds JSON from the raw fields, not the getters, with each value quoted and escaped as a
     * JSON string. A null field comes out as quoted text, e.g.
     * {"givenName":"A","middleName":"null",...}.
     */
    public String toJsonString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // String.valueOf turns a null field into the text null before quoting, which is why null
        // fields appear as quoted strings rather than JSON null.
        sb.append("\"givenName\":").append(JSONObject.quote(String.valueOf(givenName))).append(",");
        sb.append("\"middleName\":").append(JSONObject.quote(String.valueOf(middleName))).append(",");
        sb.append("\"familyName\":").append(JSONObject.quote(String.valueOf(familyName))).append(",");
        sb.append("\"displayName\":").append(JSONObject.quote(String.valueOf(displayName))).append(",");
        sb.append("\"prefix\":").append(JSONObject.quote(String.valueOf(prefix))).append(",");
        // The last pair has no trailing comma, which keeps the object valid JSON.
        sb.append("\"suffix\":").append(JSONObject.quote(String.valueOf(suffix)));
        sb.append("}");
        return sb.toString();
    }
}
