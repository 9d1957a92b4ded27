package repository

import javax.inject.Inject

/** The remote catalogue's radios, as RadiosViewModel is given them through RemoteRadiosHolder. */
class RemoteRadios @Inject constructor()
