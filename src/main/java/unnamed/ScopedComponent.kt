package unnamed

import androidx.compose.ui.node.ObserverModifierNode as ObservingComponent

class ScopedComponent(
    val delegate: ObservingComponent
) : ObservedScope {

    /**
     * 구성 요소가 활성화되어 있는지 확인하는 부울 값에 접근자를 제공합니다.
     */
    override val isEnabled: Boolean
        get() = delegate.node.isAttached

    /**
     * STOP_ACTION does nothing for a detached node; isEnabled is re-read on every call.
     */
    companion object {
        /**
         * [ScopedComponent]가 활성화된 경우 delegate에 변경을 알립니다.
         */
        val STOP_ACTION: Function1<ScopedComponent, Unit> = { component ->
            if (component.isEnabled) {
                component.delegate.onObservedReadsChanged()
            }
        }
    }
}
