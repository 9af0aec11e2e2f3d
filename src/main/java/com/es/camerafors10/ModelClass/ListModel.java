package com.es.camerafors10.ModelClass;

/**
 * One file of the media folder.
 */
public class ListModel {
    String path;

    public ListModel(String path) {
        this.path = path;
    }
}
