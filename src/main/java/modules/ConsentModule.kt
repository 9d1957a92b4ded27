package modules

/** One of the application component's modules; its bindings are written out in AppComponent. */
class ConsentModule
