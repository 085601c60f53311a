/*
 * Plain holder of an author's id, name and avatar address from the server answer; Post and Thread
 * copy only its id and name, and they check for a null creator first.
 */
package com.cydanix.api.model.discussion;

/**
 * Author of a thread or post, as sent by the server.
 */
public class CreatorDTO {

    private String id;
    private String name;
    private String avatarUrl;

    public CreatorDTO(String id, String name, String avatarUrl) {
        this.id = id;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
