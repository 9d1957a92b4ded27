package modules

import config.RemoteConfigDependency

/** The component's module that Remote Config is provided from. */
class RadioModule : RemoteConfigDependency
