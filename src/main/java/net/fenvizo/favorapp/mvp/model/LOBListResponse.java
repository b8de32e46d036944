/*
 * Holds one JSON reply that lists LOBData entries together with a status code, server fields, a
 * total count, a state token and an entry count. Gson fills the fields through their
 * @SerializedName keys, and the getters and setters only read or replace them.
 */
package net.fenvizo.favorapp.mvp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LOBListResponse {

    /**
     * Starts as null and stays null when the reply has no "data" key, so callers must check it
     * before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<LOBData> data = null;
    /**
     * These boxed Integer fields stay null when their key is missing, and unboxing such a null
     * into an int throws NullPointerException.
     */
    @SerializedName("stat")
    @Expose
    private Integer stat;
    @SerializedName("svrid")
    @Expose
    private String svrid;
    @SerializedName("svr_host")
    @Expose
    private String svrHost;
    @SerializedName("total_count")
    @Expose
    private Integer totalCount;
    @SerializedName("state_token")
    @Expose
    private String stateToken;
    @SerializedName("lob_data_count")
    @Expose
    private Integer lobDataCount;

    public Integer getStat() {
        return stat;
    }

    public void setStat(Integer stat) {
        this.stat = stat;
    }

    public String getSvrid() {
        return svrid;
    }

    public void setSvrid(String svrid) {
        this.svrid = svrid;
    }

    public String getSvrHost() {
        return svrHost;
    }

    public void setSvrHost(String svrHost) {
        this.svrHost = svrHost;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public String getStateToken() {
        return stateToken;
    }

    public void setStateToken(String stateToken) {
        this.stateToken = stateToken;
    }

    public Integer getLobDataCount() {
        return lobDataCount;
    }

    public void setLobDataCount(Integer lobDataCount) {
        this.lobDataCount = lobDataCount;
    }

    public List<LOBData> getData() {
        return data;
    }

    public void setData(List<LOBData> data) {
        this.data = data;
    }
}
