/*
 * Holds one person returned in SearchResult, used for both actors and directors, with an id, name,
 * image address and role read by Gson.
 */
package model;

import java.io.Serializable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * CastMember Model
 *
 */
public class CastMember implements Serializable {

    /**
     * All four fields are Strings, which are Serializable themselves, so Java serialization of a
     * CastMember writes them along with the object.
     */
    @Expose
    @SerializedName("star_id")
    private String starId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("image_url")
    private String imageUrl;

    @Expose
    @SerializedName("role")
    private String role;


    public String getStarId() {
        return starId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    /**
     * Setters let code build or edit an instance without JSON. Gson itself fills the fields by
     * reflection.
     */
    public void setStarId(String starId) {
        this.starId = starId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
