package com.es.camerafors10.utils;

/**
 * A folder of media, known by its path and a display name.
 */
public class Album {

    private final String path;
    private final String name;

    public Album(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }
}
