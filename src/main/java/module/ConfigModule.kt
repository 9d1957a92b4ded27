package module

/** A module that provides the Remote Config instance. */
interface ConfigModule
