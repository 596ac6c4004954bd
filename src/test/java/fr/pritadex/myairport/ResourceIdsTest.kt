package fr.pritadex.myairport

import android.app.Application
import android.util.TypedValue
import android.util.Xml
import android.view.ContextThemeWrapper
import android.view.animation.AnimationUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.xmlpull.v1.XmlPullParser
import fr.pritadex.myairport.app_main.R as MainR
import fr.pritadex.myairport.app_pritalio.R as PritalioR

/** Type ids swapped after aapt v1 (tools/feature-ids.py swap): the code's literal ids keep their types. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourceIdsTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MyAirport)

    @Test fun literalIdsKeepTheirTypes() {
        val res = context.resources
        assertEquals("anim", res.getResourceTypeName(2130772017))
        assertEquals(0x7f010031, R.anim.navigation_anim)
        assertNotNull(AnimationUtils.loadAnimation(context, 0x7f010031))
        assertEquals(0x7f03010c, R.attr.screen_attr)
        assertEquals("array", res.getResourceTypeName(0x7e010007))
        assertTrue(res.getStringArray(MainR.array.contact_support_array).isNotEmpty())
        assertEquals("drawable", res.getResourceTypeName(0x7b01000c))
        assertEquals(0x7b01000c, PritalioR.drawable.answers_drawable)
        assertNotNull(res.getDrawable(0x7b01000c, context.theme))
        // feature R classes carry the base symbols too
        assertEquals(R.id.toolbar, MainR.id.toolbar)
        assertEquals(R.attr.screen_attr, MainR.attr.screen_attr)
    }

    @Test fun appAttrsResolve() {
        val value = TypedValue()
        assertTrue(context.theme.resolveAttribute(R.attr.screen_attr, value, true))
        assertEquals(0xFFE147ED.toInt(), value.data)
        val parser = context.resources.getLayout(R.layout.abc_screen_toolbar)
        while (!(parser.next() == XmlPullParser.START_TAG && parser.name.endsWith(".Toolbar"))) Unit
        val a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.Toolbar)
        assertEquals("Navigate up", a.getString(R.styleable.Toolbar_navigationContentDescription))
        assertEquals(R.style.TextAppearance_MaterialComponents_Headline6, a.getResourceId(R.styleable.Toolbar_titleTextAppearance, 0))
        a.recycle()
    }
}
