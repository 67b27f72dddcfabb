/*
 * Drives the color and font chooser through its own Swing components and checks what the user
 * would see. Each test opens a chooser, either through main without an owner or through
 * abrirConDueno with a disabled owner frame. It then picks list rows to answer the modal color or
 * font dialog, or presses Aceptar and Cancelar. Afterwards it reads back the painted sample text,
 * the single highlight and getColors. The helpers run all Swing work on the event thread and poll
 * Window.getWindows for windows that open later, and cerrarTodo hides every window so the next
 * test's lookups never return a window left from an earlier one.
 */
package zenreLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextPane;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.After;
import org.junit.Test;

import say.swing.JFontChooser;

public class ColorChooserTest
{

    // A sample word of each token type, in slot order 0 to 6.
    private static final String[] MUESTRAS =
    {
        "//Hola", "a,b", "Begin", "5", ":=", ";", "\"Esto"
    };

    private final Font fuente = new Font("Serif", Font.ITALIC, 15);
    /**
     * Owner frame for abrirConDueno; tests check that it is enabled again once the chooser closes.
     */
    private final JFrame dueno = new JFrame();

    @After
    public void cerrarTodo() throws Exception
    {
        // esperar returns the first showing window of a type, so a window left visible here would
        // be picked up by the next test instead of its own.
        EventQueue.invokeAndWait(() ->
        {
            for (Window w : Window.getWindows())
            {
                w.setVisible(false);
            }
        });
    }

    @Test
    public void muestraElEjemploPintadoYResaltado() throws Exception
    {
        ColorChooser chooser = abrirMain();
        assertEquals(color(chooser, "Begin"), color(chooser, "Integer"));
        assertEquals(color(chooser, "Begin"), color(chooser, "End"));
        // In the sample main shows, the seven token types start out with seven different colors.
        assertEquals(7, java.util.Arrays.stream(MUESTRAS).map(m -> color(chooser, m)).distinct().count());
        assertNotNull(resaltado(chooser));
    }

    @Test
    public void cadaFilaPintaSuTipoYLlenaSuRanura() throws Exception
    {
        ColorChooser chooser = abrirMain();
        // Row of the list that names each slot 0 to 6.
        int[] filas =
        {
            1, 2, 5, 3, 4, 6, 0
        };
        for (int ranura = 0; ranura < 7; ranura++)
        {
            // Every slot gets its own red value from 0 to 180 with green 1 and blue 2, for example
            // (90,1,2) for slot 3. Colors picked earlier in the loop therefore never equal c.
            Color c = new Color(ranura * 30, 1, 2);
            elegirColor(chooser, filas[ranura], c);
            assertEquals(c, chooser.getColors()[ranura]);
            for (int otra = 0; otra < 7; otra++)
            {
                // Only the sample of the slot just changed may show c; a true here for any other
                // sample means a row painted the wrong type.
                assertEquals(MUESTRAS[otra], otra == ranura, c.equals(color(chooser, MUESTRAS[otra])));
            }
        }
    }

    @Test
    public void fila7ResaltaVarConElColorNuevo() throws Exception
    {
        ColorChooser chooser = abrirMain();
        elegirColor(chooser, 7, Color.PINK);
        assertEquals(Color.PINK, resaltado(chooser));
        assertEquals(Color.PINK, chooser.getColors()[ColorChooser.RESALTADOR]);
    }

    @Test
    public void fila8CambiaLaFuenteSoloConOk() throws Exception
    {
        ColorChooser chooser = abrirMain();
        Font antes = chooser.getFont();
        Font vista = buscar(chooser, JTextPane.class).getFont();
        Font nueva = new Font("Serif", Font.BOLD, 20);
        // Cancel must leave both the chooser's font and the pane's font as they were.
        clic(chooser, 8, "cancel", d -> buscar(d, JFontChooser.class).setSelectedFont(nueva));
        assertEquals(antes, chooser.getFont());
        assertEquals(vista, buscar(chooser, JTextPane.class).getFont());
        clic(chooser, 8, "ok", d -> buscar(d, JFontChooser.class).setSelectedFont(nueva));
        assertEquals(nueva, chooser.getFont());
        JTextPane pane = buscar(chooser, JTextPane.class);
        StyledDocument doc = pane.getStyledDocument();
        // The painted text itself shows the font, not only the pane's property.
        assertEquals(nueva, doc.getFont(doc.getCharacterElement(5).getAttributes()));
    }

    @Test
    public void cancelarElDialogoDeColorConservaElColor() throws Exception
    {
        ColorChooser chooser = abrirMain();
        elegirColor(chooser, 4, Color.GREEN);
        elegirColor(chooser, 7, Color.PINK);
        // Cancel after an earlier OK must keep the color chosen by that OK, for a token slot and
        // for the highlight alike.
        clic(chooser, 4, "cancel", d -> buscar(d, JColorChooser.class).setColor(Color.RED));
        clic(chooser, 7, "cancel", d -> buscar(d, JColorChooser.class).setColor(Color.RED));
        assertEquals(Color.GREEN, chooser.getColors()[ColorChooser.OPERATOR]);
        assertEquals(Color.GREEN, color(chooser, ":="));
        assertEquals(Color.PINK, chooser.getColors()[ColorChooser.RESALTADOR]);
        assertEquals(Color.PINK, resaltado(chooser));
    }

    @Test
    public void sinDuenoAceptarYCancelarOcultanLaVentana() throws Exception
    {
        ColorChooser chooser = abrirMain();
        // Both buttons hide the window; only the answer differs, true for Aceptar and false for
        // Cancelar.
        pulsar(chooser, "Aceptar");
        assertTrue(chooser.getRespuesta());
        assertFalse(chooser.isVisible());
        chooser = abrirMain();
        pulsar(chooser, "Cancelar");
        assertFalse(chooser.getRespuesta());
        assertFalse(chooser.isVisible());
    }

    @Test
    public void abreConLosValoresDados() throws Exception
    {
        Color[] colores =
        {
            Color.GRAY, Color.BLACK, Color.BLUE, Color.MAGENTA, Color.RED, Color.DARK_GRAY, Color.ORANGE
        };
        ColorChooser chooser = abrirConDueno(colores, fuente);
        for (int ranura = 0; ranura < 7; ranura++)
        {
            assertEquals(colores[ranura], color(chooser, MUESTRAS[ranura]));
            assertEquals(colores[ranura], chooser.getColors()[ranura]);
        }
        assertEquals(Color.CYAN, resaltado(chooser));
        // getColors carries the highlight color after the seven token slots, at index 7.
        assertEquals(Color.CYAN, chooser.getColors()[7]);
        assertEquals(fuente, chooser.getFont());
        assertEquals(fuente, buscar(chooser, JTextPane.class).getFont());
    }

    @Test
    public void aceptarDevuelveLoElegidoYHabilitaAlDueno() throws Exception
    {
        // An array of seven nulls is accepted, and a row can still be set afterwards.
        ColorChooser chooser = abrirConDueno(new Color[7], fuente);
        elegirColor(chooser, 1, Color.PINK);
        pulsar(chooser, "Aceptar");
        assertTrue(chooser.getRespuesta());
        assertEquals(Color.PINK, chooser.getColors()[ColorChooser.COMENT]);
        assertCerradoConDueno(chooser);
    }

    @Test
    public void cancelarDejaLaRespuestaYHabilitaAlDueno() throws Exception
    {
        ColorChooser chooser = abrirConDueno(new Color[7], fuente);
        pulsar(chooser, "Cancelar");
        assertFalse(chooser.getRespuesta());
        assertCerradoConDueno(chooser);
    }

    @Test
    public void cerrarLaVentanaHabilitaAlDueno() throws Exception
    {
        ColorChooser chooser = abrirConDueno(new Color[7], fuente);
        // Sends the same event as the title bar's close button; the chooser is then expected to be
        // disposed, not only hidden.
        EventQueue.invokeAndWait(() -> chooser.dispatchEvent(new WindowEvent(chooser, WindowEvent.WINDOW_CLOSING)));
        esperarEdt();
        assertFalse(chooser.isDisplayable());
        assertCerradoConDueno(chooser);
    }

    /**
     * Polling lets this work whether main shows the window at once or later on the event thread.
     */
    private static ColorChooser abrirMain() throws Exception
    {
        ColorChooser.main(new String[0]);
        return esperar(ColorChooser.class);
    }

    private ColorChooser abrirConDueno(Color[] colores, Font fuente) throws Exception
    {
        // One-slot array, so the lambda run on the event thread can hand the chooser back;
        // invokeAndWait returns only after it is set.
        ColorChooser[] chooser = new ColorChooser[1];
        EventQueue.invokeAndWait(() ->
        {
            this.dueno.setVisible(true);
            // The owner is disabled before opening, as EjemploEditor does, so
            // assertCerradoConDueno can tell that closing enabled it again.
            this.dueno.setEnabled(false);
            chooser[0] = new ColorChooser(colores, Color.CYAN, fuente);
            chooser[0].init(false, colores, Color.CYAN, fuente, this.dueno);
            chooser[0].setVisible(true);
        });
        return chooser[0];
    }

    private void assertCerradoConDueno(ColorChooser chooser)
    {
        assertFalse(chooser.isVisible());
        assertTrue(this.dueno.isEnabled());
    }

    private static void elegirColor(ColorChooser chooser, int fila, Color c) throws Exception
    {
        clic(chooser, fila, "ok", d -> buscar(d, JColorChooser.class).setColor(c));
    }

    /**
     * Selects the row, releases the mouse on the list and answers the modal dialog that opens with
     * the button of the given action command, after preparing it.
     */
    private static void clic(ColorChooser chooser, int fila, String accion, Consumer<JDialog> antes) throws Exception
    {
        JList lista = buscar(chooser, JList.class);
        // invokeLater and not invokeAndWait, because the modal dialog keeps the event handler from
        // returning until the dialog closes, and invokeAndWait would block the test thread for
        // good.
        EventQueue.invokeLater(() ->
        {
            // The row is selected before the release, so the list's listener sees the wanted row.
            lista.setSelectedIndex(fila);
            lista.dispatchEvent(new MouseEvent(lista, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        });
        JDialog dialogo = esperar(JDialog.class);
        // The modal dialog still pumps events, so this runs while it is open. Buttons match by
        // action command ignoring case, and get throws if none matches.
        EventQueue.invokeAndWait(() ->
        {
            antes.accept(dialogo);
            todos(dialogo, AbstractButton.class).stream().filter(b -> accion.equalsIgnoreCase(b.getActionCommand())).findFirst().get().doClick();
        });
        esperarEdt();
    }

    private static void pulsar(ColorChooser chooser, String texto) throws Exception
    {
        // The first button whose text equals texto is clicked; get throws if there is none.
        EventQueue.invokeAndWait(() -> todos(chooser, AbstractButton.class).stream().filter(b -> texto.equals(b.getText())).findFirst().get().doClick());
        esperarEdt();
    }

    /**
     * Tries up to 100 times, 50 ms apart, so about five seconds, before failing.
     */
    private static <T extends Window> T esperar(Class<T> tipo) throws Exception
    {
        for (int i = 0; i < 100; i++)
        {
            for (Window w : Window.getWindows())
            {
                if (tipo.isInstance(w) && w.isShowing())
                {
                    return tipo.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError(tipo.getSimpleName() + " did not open");
    }

    private static void esperarEdt() throws Exception
    {
        // Twice, so events posted by the first round are handled too.
        EventQueue.invokeAndWait(() ->
        {
        });
        EventQueue.invokeAndWait(() ->
        {
        });
    }

    /**
     * Foreground of the first character of the word's first occurrence in the pane text.
     */
    private static Color color(ColorChooser chooser, String palabra)
    {
        JTextPane pane = buscar(chooser, JTextPane.class);
        StyledDocument doc = pane.getStyledDocument();
        int i = pane.getText().indexOf(palabra);
        return StyleConstants.getForeground(doc.getCharacterElement(i).getAttributes());
    }

    private static Color resaltado(ColorChooser chooser)
    {
        // Exactly one highlight over offsets 0 to 3 must exist, which also shows that choosing
        // again replaced the old highlight instead of adding one.
        Highlighter.Highlight[] marcas = buscar(chooser, JTextPane.class).getHighlighter().getHighlights();
        assertEquals(1, marcas.length);
        assertEquals(0, marcas[0].getStartOffset());
        assertEquals(3, marcas[0].getEndOffset());
        // The cast fails if the highlight uses any painter other than DefaultHighlightPainter.
        return ((DefaultHighlighter.DefaultHighlightPainter) marcas[0].getPainter()).getColor();
    }

    private static <T> T buscar(Container raiz, Class<T> tipo)
    {
        return todos(raiz, tipo).get(0);
    }

    private static <T> java.util.List<T> todos(Container raiz, Class<T> tipo)
    {
        java.util.List<T> hallados = new java.util.ArrayList<>();
        // Depth first: a matching component is listed before any match inside it.
        for (Component c : raiz.getComponents())
        {
            if (tipo.isInstance(c))
            {
                hallados.add(tipo.cast(c));
            }
            if (c instanceof Container)
            {
                hallados.addAll(todos((Container) c, tipo));
            }
        }
        return hallados;
    }
}
