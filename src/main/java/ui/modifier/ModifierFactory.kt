/*
 * Adds a shadow to a Compose element by applying a graphics layer with the given elevation, shape,
 * clipping and colours, and records those values for the layout inspector.
 */
package ui.modifier

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.platform.inspectable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A layer is added only when elevation is above zero or clip is set. clip defaults to elevation >
 * 0.dp, so shadow(0.dp) returns the receiver unchanged with no layer.
 */
@Stable
public fun Modifier.shadow(
    elevation: Dp,
    shape: Shape = RectangleShape,
    clip: Boolean = elevation > 0.dp,
    ambientColor: Color = DefaultShadowColor,
    spotColor: Color = DefaultShadowColor
): Modifier = if (elevation > 0.dp || clip) {
    inspectable(
        inspectorInfo = debugInspectorInfo {
            // Records the modifier's name and properties for the inspector.
            name = "shadow"
            properties["elevation"] = elevation
            properties["shape"] = shape
            properties["clip"] = clip
            properties["ambientColor"] = ambientColor
            properties["spotColor"] = spotColor
        },
        factory = {
            Modifier.graphicsLayer {
                // toPx uses the density of the layer scope when the layer block runs.
                this.shadowElevation = elevation.toPx()
                this.shape = shape
                this.clip = clip
                this.ambientShadowColor = ambientColor
                this.spotShadowColor = spotColor
            }
        }
    )
} else {
    this
}
