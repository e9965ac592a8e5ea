package com.symerio.app.main.version.bean;

/** Payload of VersionApi.checkHostVersion; no caller reads it. */
public class VersionData {
}
