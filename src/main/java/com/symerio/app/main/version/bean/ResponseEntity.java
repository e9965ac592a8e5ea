package com.symerio.app.main.version.bean;

/** Reply of VersionApi.checkHostVersion; no caller reads it. */
public class ResponseEntity<T> {
}
