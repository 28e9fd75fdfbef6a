package com.valtedex.rundapro.backend;

/** Part of the stand-in for the app's backend: a file sent in a multipart request. */
public final class Upload {
    /** The form field name, the file name the client gave, and its content type. */
    public final String name, filename, contentType;
    public final byte[] bytes;

    Upload(String name, String filename, String contentType, byte[] bytes) {
        this.name = name;
        this.filename = filename;
        this.contentType = contentType;
        this.bytes = bytes;
    }
}
