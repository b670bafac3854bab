/*
 * Stand-in for the MoPub ad SDK's error codes: the one failure that the stand-in MoPubView reports.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_AD_SERVER
}
