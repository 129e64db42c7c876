package tooltipmodel

/** The first-use tooltip: a bold title and bulleted notes. */
data class TooltipModel(val title: String, val items: List<String>, val bulletColor: Int)
