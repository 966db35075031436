package callbacks

import com.syrino.android.features.indicators.api.IndicatorsRepository

class IndicatorsFlowEmitter {
    // Emits a snapshot of all current indicators
    suspend fun emit() =
        IndicatorsRepository.apply { mutableIndicatorsFlow.emit(indicators.values.toList()) }
}
