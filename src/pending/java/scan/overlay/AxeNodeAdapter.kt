/*
 * Answers the AxeView.Adapter queries for one Android View, which may be null, by reading its live
 * state: ids, text, colors, bounds, accessibility flags, children and label. The child and label
 * queries wrap related views in ClickableView so a scan can walk the tree, while the leaf form
 * built with skipChildren reports neither. Most queries give a default for a null view, but b, i,
 * n, t and, from API 29, u dereference it with !! and throw.
 */
package scan.overlay

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import app.layout.Rect2
import axe.devtools.api.R
import com.deque.mobile.devtools.AxeDevTools
import core.AxeView
import graphics.AxeColor
import ui.view.ClickableView

class AxeNodeAdapter(private val view: View?, private val skipChildren:Boolean) : AxeView.Adapter {
    /**
     * Ignore sources are read from AxeDevTools once, at construction, and q combines them on each
     * call.
     */
    private val ignoreByViewId =
        AxeDevTools.ignoreByViewId
    private val ignoreByClass =
        AxeDevTools.ignoreByClass
    private val ignoreByName =
        AxeDevTools.ignoreByName
    private val totallyIgnoredRules =
        AxeDevTools.totallyIgnoredRules

    constructor(view: View?) : this(view, false)

    @SuppressLint("NewApi")
    override fun a() : Boolean = view?.isImportantForAccessibility ?: false
    override fun b() : Boolean = view!!.createAccessibilityNodeInfo().isVisibleToUser
    /**
     * Gives the view id's resource name, "No ID Available" when the id has no resource entry, and
     * an empty string for a null view or View.NO_ID.
     */
    override fun c() : String? {
        val resourceName: String
        if (view != null && view.id != View.NO_ID) {
            try {
                resourceName = view.resources.getResourceName(view.id)
            } catch (e: Resources.NotFoundException) {
                Log.d("Axe DevTools Android", "Resource Name not found this view with id: ${view.id}")
                return "No ID Available"
            }
            return resourceName
        }
        return ""
    }

    override fun d() : String? {
        if (view == null) {
            return null
        }
        return TextSanitizer.sanitize(view.contentDescription)
    }

    override fun e() : String? = if (view == null) "" else view.context.applicationContext.packageName

    override fun f() : String? {
        val defaultName = Any::class.java.name
        var className: String?
        when {
            // CheckBox must be tested before CompoundButton because it is one; other
            // CompoundButtons, such as RadioButton, report the Switch class name.
            view is EditText -> className = EditText::class.java.name
            view is CheckBox -> className = CheckBox::class.java.name
            view is CompoundButton -> className = Switch::class.java.name
            view is ImageView -> className = ImageView::class.java.name
            else -> {
                // The Any class name fills in whenever this yields null, including for a null
                // view.
                className = view?.let { TextSanitizer.sanitize(it.javaClass.name) }
                if (className == null && defaultName != null) {
                    className = defaultName
                }
            }
        }
        return className
    }

    override fun g() : Boolean = view?.isClickable ?: false
    override fun h() : String? = if (view != null && view is EditText) TextSanitizer.sanitize(view.hint) else null
    override fun i() : Int = view!!.measuredHeight
    override fun isEnabled() : Boolean = view?.isEnabled ?: false
    /**
     * Pane titles exist only from API 28, so older devices report null.
     */
    override fun j() : String? = if ((view == null) || (Build.VERSION.SDK_INT < 28)) null else TextSanitizer.sanitize(view.accessibilityPaneTitle)
    override fun k() : Boolean = view?.javaClass?.simpleName?.contains("ComposeView") ?: false
    override fun l(): AxeColor {
        // EditText must precede TextView, which it extends. Its hint color applies only when a
        // hint exists, and the text color overrides it when text is present, so empty text with
        // hint "Email" uses currentHintTextColor and both empty give AxeColor(0). Non-TextViews
        // and a null view get AxeColor(0, 0, 0, 0).
        return if (view != null) when (view) {
            is EditText -> {
                var textStr = m() ?: ""
                var hint = h() ?: ""
                var textColor = 0
                if (hint.isNotEmpty()) {
                    textColor = view.currentHintTextColor
                }
                if (textStr.isNotEmpty()) {
                    // Text takes precedence over hint color
                    textColor = view.currentTextColor
                }
                AxeColor(textColor)
            }
            is TextView -> {
                AxeColor(view.currentTextColor)
            }
            else -> {
                AxeColor(0, 0, 0, 0)
            }
        }
        else {
             AxeColor(0, 0, 0, 0)
        }
    }


    override fun m() : String? = if (view != null && view is TextView) TextSanitizer.sanitize(view.text) else null
    override fun n() : Int = view!!.measuredWidth

    override fun o(): Rect2 {
        if (view == null) {
            return Rect2(0, 0, 0, 0)
        }
        val rect = Rect()
        // The visible on-screen area is passed to Rect2 as left, right, top, bottom, in that
        // order.
        view.getGlobalVisibleRect(rect)
        return Rect2(rect.left, rect.right, rect.top, rect.bottom)
    }
    override fun p(): List<*> {
        val uiAdapters: MutableList<ClickableView> = ArrayList<ClickableView>()

        // Only direct children are listed; a null view, a leaf adapter or a non-ViewGroup gives an
        // empty list.
        if (view != null && !skipChildren) {
            val vg: ViewGroup
            if (view is ViewGroup) {
                vg = view as ViewGroup
                val childCount = vg.childCount
                if (childCount > 0) {
                    for (i in 0 until childCount) {
                        val child = vg.getChildAt(i)
                        // ToolTip is the id ScanOverlay.inflate looks up for an existing overlay,
                        // so the view with that id stays out of the list.
                        if (child != null && child.id != R.id.ToolTip) {
                            uiAdapters.add(
                                ClickableView(child)
                            )
                        }
                    }
                }
            }
        }
        return uiAdapters
    }


    override fun q(): Set<*> {
        if (view == null) {
            return HashSet<String>()
        }
        // Unions the rules matched by view id, by hashCode and by exact runtime class, then adds
        // every totally ignored rule; the HashSet merges duplicates, and no match gives an empty
        // set.
        val ignoredElementRules: HashSet<String?> = HashSet<String?>()
        if (!ignoreByViewId.isEmpty() && ignoreByViewId.containsKey(view.id) && view.id != -1) {
            ignoreByViewId[view.id]?.let { ignoredElementRules.addAll(it) }
        }

        if (!ignoreByClass.isEmpty() && ignoreByClass.containsKey(
                view.hashCode()
            )) {
            ignoreByClass[view.hashCode()]?.let { ignoredElementRules.addAll(it) }
        }
        if (!ignoreByName.isEmpty() && ignoreByName.containsKey(view.javaClass)) {
            ignoreByName[view.javaClass]?.let { ignoredElementRules.addAll(it) }
        }
        if (!totallyIgnoredRules.isEmpty()) { //Adds totally ignored rules to any View's ignored rule set.
            ignoredElementRules.addAll(totallyIgnoredRules)
        }
        return if (ignoredElementRules.isEmpty()) {
            HashSet<String?>()
        } else ignoredElementRules
    }

    @SuppressLint("NewApi")
    override fun r(): Boolean {
        // The first signal that holds returns true, in this order: important for accessibility,
        // clickable, focusable, non-empty text, non-empty content description.
        if( view != null ) {

            if( view.isImportantForAccessibility )
                return true;

            if( this.g() )
                return true;

            if (view.isFocusable) {
                return true
            }

            // does it have text or a content description?
            val text = m();
            if( text != null && text.isNotEmpty() )
                return true;

            val contentDesc = d();
            if( contentDesc != null && contentDesc.isNotEmpty() )
                return true;

            return false;
        }
        return false
    }

    override fun s(): AxeView? {
        if(view == null)
            return null
        // Views without an id (-1) and leaf adapters get no label.
        if (view.id == -1 || skipChildren) {
            return null
        }
        val labelView: View = findLabelView(view) ?: return null
        return ClickableView(labelView, true)
    }

    override fun t() : Int = view!!.visibility

    override fun u(): Boolean {
        var hasDelegate = false
        // Below API 29 this is always false.
        if (Build.VERSION.SDK_INT >= 29) {
            if (view!!.accessibilityDelegate != null) {
                view.createAccessibilityNodeInfo()
            }
            hasDelegate = view.accessibilityDelegate != null
        }
        return hasDelegate
    }

    /**
     * Scans the parent's children for one whose labelFor equals root's id, then recurses with the
     * parent as root, so higher levels look for that ancestor's label. A root without an id
     * matches nothing but the walk still climbs, ending with null at the first parent that is not
     * a ViewGroup.
     */
    fun findLabelView(root: View): View? {
        val p = root.parent
        if (p is ViewGroup) {
            val vg = p as ViewGroup
            val childCount = vg.childCount
            if (childCount > 0) {
                for (i in 0 until childCount) {
                    val current = vg.getChildAt(i)
                    if (root.id != View.NO_ID && current.labelFor != View.NO_ID && current.labelFor == root.id) {
                        return current
                    }
                }
            }
            return findLabelView(p as View)
        }
        return null
    }

    override fun value(): String? {
        if(view == null)
            return null
        // Only CheckBox and Switch report a state; other CompoundButtons give null.
        return when (view){
            is CheckBox -> if(view.isChecked) "true" else "false"
            is Switch -> if(view.isChecked) "ON" else "OFF"
            else -> null
        }
    }

    /**
     * forLeafView sets skipChildren, so p returns an empty list and s returns null.
     */
    companion object {
        @JvmStatic
        fun forView(view: View): AxeNodeAdapter {
            return AxeNodeAdapter(view)
        }

        @JvmStatic
        fun forLeafView(view: View?): AxeNodeAdapter {
            return AxeNodeAdapter(view, true)
        }
    }
}
