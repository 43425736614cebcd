// The host's start runner (the app's host here is Robolectric): with the portal stand-in running, it
// launches the launcher activity, MainHomeActivity, follows the screen it opens, prints the text
// that screen shows and writes a PNG of it to target/start-screen.png. Run by the README's start
// command; its name keeps it out of the test run.
package standin

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torrelin.user.varanasimultirecharge.Activities.MainHomeActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @After
    fun tearDown() {
        stopKoin()
        PortalHost.stop()
    }

    @Test
    fun start() {
        PortalHost.start()
        var screen: Activity = Robolectric.buildActivity(MainHomeActivity::class.java).setup().get()
        val next: Intent? = shadowOf(screen).nextStartedActivity
        if (screen.isFinishing && next != null) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(next.component!!.className) as Class<Activity>
            screen = Robolectric.buildActivity(cls, next).setup().get()
        }
        shadowOf(Looper.getMainLooper()).idle()
        val root = screen.window.decorView
        println("Screen: " + screen.javaClass.simpleName)
        texts(root).filter { it.isNotBlank() }.forEach { println("  | $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start-screen.png")
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: " + png.absolutePath)
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString().ifEmpty { v.hint?.let { "[$it]" } ?: "" })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
