package net.fenvizo.favorapp.mvp.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonUnwrapped;

/**
 * The profile details reply read as one member: the profile fields sit at the top level of the
 * reply, next to stat.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContactResponse {

    @JsonProperty("stat")
    private int stat;

    @JsonUnwrapped
    private User user;

    public int getStat() {
        return stat;
    }

    /**
     * The member, or null when the server found none (stat other than 0).
     */
    public User getUser() {
        return stat == 0 ? user : null;
    }
}
