package com.avos.avoscloud;

/** Stand-in for LeanCloud's AVCloudQueryResult (the LeanCloud SDK is not served): the app names it only as a type. */
public class AVCloudQueryResult {
}
