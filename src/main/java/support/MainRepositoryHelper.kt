package support

/** Built by the component beside MainRepository. */
class MainRepositoryHelper
