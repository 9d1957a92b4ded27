package config

/** What Remote Config's provider is built from. */
interface RemoteConfigDependency
