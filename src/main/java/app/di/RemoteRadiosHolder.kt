/*
 * Holds a RemoteRadios instance that the injector supplies through the @Inject constructor, as a
 * read-only property.
 */
package app.di

import javax.inject.Inject
import repository.RemoteRadios

class RemoteRadiosHolder @Inject constructor(val remoteRadios: RemoteRadios)
