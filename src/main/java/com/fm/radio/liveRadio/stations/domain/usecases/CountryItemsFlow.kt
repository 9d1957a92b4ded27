/*
 * Wraps a flow of Country lists and re-emits each list as CountryItems, copying id, code and name.
 * Each upstream emission produces exactly one downstream list.
 */
package com.fm.radio.liveRadio.stations.domain.usecases

import app.model.CountryItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import model.Country

class CountryItemsFlow(
    private val upstream: Flow<List<Country>>
) : Flow<List<CountryItem>> {

    override suspend fun collect(collector: FlowCollector<List<CountryItem>>) {
        upstream.collect { countries ->
            val converted = countries.map {
                CountryItem(
                    countryId = it.id,
                    code = it.code,
                    name = it.name,
                    isSelected = false
                )
            }
            collector.emit(converted)
        }
    }
}
