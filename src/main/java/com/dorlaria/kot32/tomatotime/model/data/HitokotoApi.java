/*
 * Plain data holder for a Hitokoto quote JSON response, with one getter and setter per field and
 * no logic of its own.
 */
package com.dorlaria.kot32.tomatotime.model.data;

public class HitokotoApi {
    //相应一言json
    private Object cearted_at;
    /**
     * No field is validated or defaulted, so any of them stays null if the source JSON lacks it.
     */
    private String hitokoto;
    private String type;
    private String from;
    private String id;
    private String creator;

    /**
     * Typed as Object, so it holds whatever value is assigned, not only a string.
     */
    public Object getCearted_at() {
        return cearted_at;
    }

    public void setCearted_at(Object cearted_at) {
        this.cearted_at = cearted_at;
    }

    public String getHitokoto() {
        return hitokoto;
    }

    public void setHitokoto(String hitokoto) {
        this.hitokoto = hitokoto;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }
}
