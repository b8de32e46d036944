/*
 * Read-only member profile filled by Jackson from the profile details reply; unknown keys are
 * skipped and each field comes from its snake_case key, so a key absent from the reply leaves its
 * getter returning null.
 */
package net.fenvizo.favorapp.mvp.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A member as the profile details reply describes it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User {

    @JsonProperty("member_uuid")
    private String memberUuid;

    @JsonProperty("name")
    private String name;

    /**
     * Reads the key phoneno; the Java name may change freely, since Jackson goes by the
     * annotation.
     */
    @JsonProperty("phoneno")
    private String phoneNumber;

    @JsonProperty("profile_id")
    private String profileId;

    @JsonProperty("profile_img_url")
    private String imageUrl;

    @JsonProperty("profile_img_thumbnail_url")
    private String thumbUrl;

    public String getMemberUuid() {
        return memberUuid;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
