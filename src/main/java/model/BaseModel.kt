package model

/** Base of the catalogue's models. */
open class BaseModel
