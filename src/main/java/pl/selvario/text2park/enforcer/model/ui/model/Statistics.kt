/*
 * Plain mutable holder for five statistics values, each nullable and defaulting to null.
 */
package pl.selvario.text2park.enforcer.model.ui.model

data class Statistics(
        var estimatedRevenue: String? = null,
        var totalCars: Int? = null,
        var spaceInUse: Int? = null,
        var averageParkingTime: Int? = null,
        var priceList: String? = null
)
