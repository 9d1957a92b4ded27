package com.fm.radio.liveRadio.stations.data.local.database

import androidx.room.util.TableInfo

/**
 * The schemas in these `_Impl` files give each expected column as (primary key position, created
 * from, name, type, default value, not null); this builds the TableInfo.Column they describe.
 */
internal operator fun TableInfo.Column.Companion.invoke(
    primaryKeyPosition: Int,
    createdFrom: Int,
    name: String,
    type: String,
    defaultValue: String?,
    notNull: Boolean
) = TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom)
