// Stand-in for Firebase Remote Config (not served here): a real-time config update (never delivered here: there is no server).
package com.google.firebase.remoteconfig;

public abstract class ConfigUpdate {
}
