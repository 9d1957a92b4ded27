package di

import javax.inject.Inject

/** Injected into MediaService (its field serviceDependency); it carries nothing the service reads. */
class ServiceDependency @Inject constructor()
