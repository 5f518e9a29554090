/*
 * Runs a 19-question survey screen in which each question is a Spinner whose entries carry integer
 * scores, and the index picked in each spinner is kept in the matching seleccionNN field. Every
 * selection listener calls of_comprobar, which counts the unanswered questions and, once none
 * remain, sums the chosen entries through of_evaluar and shows the total, in a dialog unless
 * ib_carga is set. When the starting Intent carries extras, of_cargar_respuestas restores a saved
 * set of answers and a description. of_guardar encodes the indexes as a '#'-separated string and
 * calls manageBD's insertBD or updateBD depending on codigo_enc. A Timer rotates four banner
 * images every ten seconds on the UI thread and is cancelled in onDestroy.
 */
package gt.app.dep;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import gt.databases.manageBD;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The annotation only silences that one lint check for the class and has no effect at run time.
 */
@SuppressLint("SimpleDateFormat")
public class Lobo extends Activity {

    /**
     * One Spinner per question, looked up from the lobo layout in onCreate; the index each reports
     * is the only record of the user's answer.
     */
    Spinner SP_lobo_01, SP_lobo_02, SP_lobo_03, SP_lobo_04, SP_lobo_05;
    Spinner SP_lobo_06, SP_lobo_07, SP_lobo_08, SP_lobo_09, SP_lobo_10;
    Spinner SP_lobo_11, SP_lobo_12, SP_lobo_13, SP_lobo_14, SP_lobo_15;
    Spinner SP_lobo_16, SP_lobo_17, SP_lobo_18, SP_lobo_19;
    /**
     * Starts of_guardar, which validates the description and writes or updates the record.
     */
    Button BT_guardar;
    /**
     * Holds the record description; of_guardar refuses to save while it is empty.
     */
    EditText ET_descripcion;
    /**
     * Help opens a dialog, documentation opens HelpActivity, and the banner both rotates on a
     * timer and opens a web address when tapped.
     */
    ImageView IV_ayuda, IV_documentacion, IV_banner;
    /**
     * Shows either the count of unanswered questions or the computed score, overwritten by
     * of_comprobar and of_evaluar on every change.
     */
    TextView TV_resultado;

    /**
     * Option lists for each question; index 0 is a header built from the question's own text and
     * stands for "not answered", and indexes 1 and up are the real answers.
     */
    private EncuestaAttrib[] pregunta01, pregunta02, pregunta03, pregunta04, pregunta05, pregunta06, pregunta07, pregunta08, pregunta09, pregunta10;
    private EncuestaAttrib[] pregunta11, pregunta12, pregunta13, pregunta14, pregunta15, pregunta16, pregunta17, pregunta18, pregunta19;
    /**
     * Saved answer indexes passed in the Intent, read in order as questions 1 to 19; it stays null
     * when the Intent has no extras.
     */
    private int[] repuestas;
    /**
     * Code of the record being edited; 0 selects the insert path in of_guardar, any other value
     * the update path for that record.
     */
    private int codigo_enc;
    /**
     * Which banner image comes next, cycling 1, 2, 3, 4 and back to 1; only touched on the UI
     * thread inside runOnUiThread.
     */
    int banner=1;
    /**
     * Drives the banner rotation on its own background thread and must be cancelled in onDestroy
     * or it keeps firing after the screen closes.
     */
    Timer t;
    /**
     * While true, of_mostar_resultado shows no dialog, so restoring saved answers or saving does
     * not pop up the score.
     */
    boolean ib_carga=false;

    /**
     * Each holds the spinner index for its question; 0 means unanswered, and of_evaluar uses it
     * directly as an index into the matching option array, so it must stay below that array's
     * length.
     */
    private int seleccion01=0;
    private int seleccion02=0;
    private int seleccion03=0;
    private int seleccion04=0;
    private int seleccion05=0;
    private int seleccion06=0;
    private int seleccion07=0;
    private int seleccion08=0;
    private int seleccion09=0;
    private int seleccion10=0;
    private int seleccion11=0;
    private int seleccion12=0;
    private int seleccion13=0;
    private int seleccion14=0;
    private int seleccion15=0;
    private int seleccion16=0;
    private int seleccion17=0;
    private int seleccion18=0;
    private int seleccion19=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lobo);

        // The spinner ids follow the question numbers, so SP_lobo_N is bound to layout spinner N.
        SP_lobo_01 = (Spinner) findViewById(R.id.lobo_SP_pregunta01);
        SP_lobo_02 = (Spinner) findViewById(R.id.lobo_SP_pregunta02);
        SP_lobo_03 = (Spinner) findViewById(R.id.lobo_SP_pregunta03);
        SP_lobo_04 = (Spinner) findViewById(R.id.lobo_SP_pregunta04);
        SP_lobo_05 = (Spinner) findViewById(R.id.lobo_SP_pregunta05);
        SP_lobo_06 = (Spinner) findViewById(R.id.lobo_SP_pregunta06);
        SP_lobo_07 = (Spinner) findViewById(R.id.lobo_SP_pregunta07);
        SP_lobo_08 = (Spinner) findViewById(R.id.lobo_SP_pregunta08);
        SP_lobo_09 = (Spinner) findViewById(R.id.lobo_SP_pregunta09);
        SP_lobo_10 = (Spinner) findViewById(R.id.lobo_SP_pregunta10);
        SP_lobo_11 = (Spinner) findViewById(R.id.lobo_SP_pregunta11);
        SP_lobo_12 = (Spinner) findViewById(R.id.lobo_SP_pregunta12);
        SP_lobo_13 = (Spinner) findViewById(R.id.lobo_SP_pregunta13);
        SP_lobo_14 = (Spinner) findViewById(R.id.lobo_SP_pregunta14);
        SP_lobo_15 = (Spinner) findViewById(R.id.lobo_SP_pregunta15);
        SP_lobo_16 = (Spinner) findViewById(R.id.lobo_SP_pregunta16);
        SP_lobo_17 = (Spinner) findViewById(R.id.lobo_SP_pregunta17);
        SP_lobo_18 = (Spinner) findViewById(R.id.lobo_SP_pregunta18);
        SP_lobo_19 = (Spinner) findViewById(R.id.lobo_SP_pregunta19);

        // These views are used by the listeners and by of_comprobar, so they must be found before
        // the option lists and listeners are set up.
        TV_resultado = (TextView) findViewById(R.id.lobo_TV_resultado);
        BT_guardar = (Button) findViewById(R.id.lobo_BT_guardar);
        ET_descripcion = (EditText) findViewById(R.id.lobo_ET_descripcion);
        IV_ayuda = (ImageView) findViewById(R.id.lobo_IV_ayuda);
        IV_documentacion = (ImageView) findViewById(R.id.lobo_IV_documetacion);

        //INICIALIZA el array de preguntas
        of_inicializar_preguntas();

        //PILLA los parámetros de entrada del Intent
        Bundle extras = getIntent().getExtras();
        // Without extras the screen starts empty with codigo_enc at 0, so saving later inserts a
        // new record.
        if (extras != null) {
            // Bundle.getInt returns 0 when the key is missing, which also sends of_guardar down
            // the insert path.
            codigo_enc = extras.getInt("codigo");
            // Must hold at least 19 indexes, each valid for its question's option array, because
            // of_cargar_respuestas and later of_evaluar index with them directly.
            repuestas = extras.getIntArray("respuestas");
            String descripcion = extras.getString("descripcion");
            ET_descripcion.setText(descripcion);

            // Sets ib_carga to true before restoring, so a fully answered saved survey shows its
            // score in TV_resultado without a dialog.
            of_cargar_respuestas();
        }

        //CHECK si hay preguntas sin contestar
        of_comprobar();

        // CREA un listener para el boton guardar
        BT_guardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving goes through of_guardar so the description check and the insert-or-update
                // choice always run.
                of_guardar();
            }
        });

        // CREA un listener para el boton ayuda
        IV_ayuda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the static help text for this survey in a modal dialog.
                of_ayuda();
            }
        });

        // CREA un listener para el boton manual
        IV_documentacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens HelpActivity with the "Lobo" route for this survey.
                of_documentacion();
            }
        });

        // CREA un listener para el banner
        IV_banner = (ImageView) findViewById(R.id.lobo_IV_banner);
        // Looked up here rather than with the other views, but still before the timer below
        // touches it.
        IV_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens an external web page; see of_intent_banner.
                of_intent_banner();
            }
        });

        // CREA un cargado de imágenes para el banner
        t = new Timer();
        // First run has delay 0, so banner2 replaces the layout image at once, then every 10000 ms
        // the next image is shown: banner3, banner4, banner1, banner2 and so on.
        t.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer thread, and views may only be changed on the
                // UI thread, so the image swap is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The counter names the image just shown and the branch picks the next
                        // one; from 4 it shows banner1 and resets to 1, so the value never leaves
                        // 1 to 4.
                        if (banner == 1) {
                            IV_banner.setImageResource(R.drawable.banner2);
                            IV_banner.refreshDrawableState();
                            banner += 1;
                        } else if (banner == 2) {
                            IV_banner.setImageResource(R.drawable.banner3);
                            banner += 1;
                        } else if (banner == 3) {
                            IV_banner.setImageResource(R.drawable.banner4);
                            banner += 1;
                        } else if (banner == 4) {
                            IV_banner.setImageResource(R.drawable.banner1);
                            banner = 1;
                        }
                    }
                });
            }
        }, 0, 10000);
    }

    @Override
    protected void onDestroy() {
        // Stops the background thread before the Activity is torn down so no further swaps are
        // posted to a destroyed screen.
        t.cancel();
        super.onDestroy();
    }

    /* INICIALIZACION */
    private void of_inicializar_preguntas() {
        // PREGUNTA 01
        pregunta01 = new EncuestaAttrib[3];
        // Entry 0 repeats the question text as its own option text with integer 0, so the
        // collapsed spinner shows the question until something is picked.
        pregunta01[0] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_01), getResources().getString(R.string.lobo_capitulo_01), false);
        // For this question the first real answer is built with 1 and the second with 0; the same
        // 1/0 pattern is used for questions 1 to 10, 14, 15, 17, 18 and 19.
        pregunta01[1] = new EncuestaAttrib(1, getResources().getString(R.string.lobo_capitulo_01_01), getResources().getString(R.string.lobo_capitulo_01), false);
        pregunta01[2] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_01_02), getResources().getString(R.string.lobo_capitulo_01), false);
        // The adapter keeps a reference to this same array, so the setSeleccion calls in the
        // listener change what the adapter draws next.
        AdaptadorPregunta adapter01 = new AdaptadorPregunta(this, pregunta01);
        SP_lobo_01.setAdapter(adapter01);

        // The Spinner reports its initial position 0 once laid out, so this runs at least once
        // even if the user never touches it.
        SP_lobo_01.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // parent.findViewById searches inside this spinner only, reaching the row
                // currently shown in its collapsed view.
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                // The adapter hides the question text in every row it builds; the listener shows
                // it again in the collapsed row so the question stays visible above the answer.
                t1.setVisibility(TextView.VISIBLE);
                // The answer line is hidden first and shown again only for a real answer, so the
                // header entry shows just the question text.
                TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
                t2.setVisibility(TextView.GONE);
                View l1 = parent.findViewById(R.id.item_layout);

                // Clears every real answer's flag before setting the chosen one, so at most one
                // entry per question is flagged; entry 0 is never flagged.
                pregunta01[1].setSeleccion(false);
                pregunta01[2].setSeleccion(false);
                // Position 0 is the header entry, so only positions above it count as answered and
                // turn the row cyan.
                if (position > 0) {
                    l1.setBackgroundColor(Color.CYAN);
                    // The flag makes getView paint the chosen answer's text cyan when the rows are
                    // drawn again.
                    pregunta01[position].setSeleccion(true);
                    t2.setVisibility(TextView.VISIBLE);

                } else {
                    l1.setBackgroundColor(Color.TRANSPARENT);
                }
                // Stored before of_comprobar so the count and the score include this change.
                seleccion01 = position;
                // Called on every change, so answering the last open question immediately computes
                // the score and, unless ib_carga is set, shows the result dialog.
                of_comprobar();
            }

            // Hides the question text when the spinner reports no selection.
            public void onNothingSelected(AdapterView<?> parent) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.GONE);
            }
        });

        // PREGUNTA 02
        pregunta02 = new EncuestaAttrib[3];
        // Same layout as question 1: header at 0, answers built with 1 and 0.
        pregunta02[0] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_02), getResources().getString(R.string.lobo_capitulo_02), false);
        pregunta02[1] = new EncuestaAttrib(1, getResources().getString(R.string.lobo_capitulo_02_01), getResources().getString(R.string.lobo_capitulo_02), false);
        pregunta02[2] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_02_02), getResources().getString(R.string.lobo_capitulo_02), false);
        AdaptadorPregunta adapter02 = new AdaptadorPregunta(this, pregunta02);
        SP_lobo_02.setAdapter(adapter02);

        // Same listener steps as question 1, writing seleccion02; each listener may only touch its
        // own option array and field.
        SP_lobo_02.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.VISIBLE);
                TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
                t2.setVisibility(TextView.GONE);
                View l1 = parent.findViewById(R.id.item_layout);

                pregunta02[1].setSeleccion(false);
                pregunta02[2].setSeleccion(false);
                if (position > 0) {
                    l1.setBackgroundColor(Color.CYAN);
                    pregunta02[position].setSeleccion(true);
                    t2.setVisibility(TextView.VISIBLE);

                } else {
                    l1.setBackgroundColor(Color.TRANSPARENT);
                }
                seleccion02 = position;
                of_comprobar();
            }

            public void onNothingSelected(AdapterView<?> parent) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.GONE);
            }
        });

        // PREGUNTA 03
        pregunta03 = new EncuestaAttrib[3];
        // Question 3 uses the same header-plus-two-answers layout.
        pregunta03[0] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_03), getResources().getString(R.string.lobo_capitulo_03), false);
        pregunta03[1] = new EncuestaAttrib(1, getResources().getString(R.string.lobo_capitulo_03_01), getResources().getString(R.string.lobo_capitulo_03), false);
        pregunta03[2] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_03_02), getResources().getString(R.string.lobo_capitulo_03), false);
        AdaptadorPregunta adapter03 = new AdaptadorPregunta(this, pregunta03);
        SP_lobo_03.setAdapter(adapter03);

        SP_lobo_03.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.VISIBLE);
                TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
                t2.setVisibility(TextView.GONE);
                View l1 = parent.findViewById(R.id.item_layout);

                pregunta03[1].setSeleccion(false);
                pregunta03[2].setSeleccion(false);
                if (position > 0) {
                    l1.setBackgroundColor(Color.CYAN);
                    pregunta03[position].setSeleccion(true);
                    t2.setVisibility(TextView.VISIBLE);

                } else {
                    l1.setBackgroundColor(Color.TRANSPARENT);
                }
                seleccion03 = position;
                of_comprobar();
            }

            public void onNothingSelected(AdapterView<?> parent) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.GONE);
            }
        });

        // PREGUNTA 04
        pregunta04 = new EncuestaAttrib[3];
        // Question 4 uses the same header-plus-two-answers layout.
        pregunta04[0] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_04), getResources().getString(R.string.lobo_capitulo_04), false);
        pregunta04[1] = new EncuestaAttrib(1, getResources().getString(R.string.lobo_capitulo_04_01), getResources().getString(R.string.lobo_capitulo_04), false);
        pregunta04[2] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_04_02), getResources().getString(R.string.lobo_capitulo_04), false);
        AdaptadorPregunta adapter04 = new AdaptadorPregunta(this, pregunta04);
        SP_lobo_04.setAdapter(adapter04);

        SP_lobo_04.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.VISIBLE);
                TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
                t2.setVisibility(TextView.GONE);
                View l1 = parent.findViewById(R.id.item_layout);

                pregunta04[1].setSeleccion(false);
                pregunta04[2].setSeleccion(false);
                if (position > 0) {
                    l1.setBackgroundColor(Color.CYAN);
                    pregunta04[position].setSeleccion(true);
                    t2.setVisibility(TextView.VISIBLE);

                } else {
                    l1.setBackgroundColor(Color.TRANSPARENT);
                }
                seleccion04 = position;
                of_comprobar();
            }

            public void onNothingSelected(AdapterView<?> parent) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.GONE);
            }
        });

     // PREGUNTA 05
        pregunta05 = new EncuestaAttrib[3];
        // Question 5 uses the same header-plus-two-answers layout.
        pregunta05[0] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_05), getResources().getString(R.string.lobo_capitulo_05), false);
        pregunta05[1] = new EncuestaAttrib(1, getResources().getString(R.string.lobo_capitulo_05_01), getResources().getString(R.string.lobo_capitulo_05), false);
        pregunta05[2] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_05_02), getResources().getString(R.string.lobo_capitulo_05), false);
        AdaptadorPregunta adapter05 = new AdaptadorPregunta(this, pregunta05);
        SP_lobo_05.setAdapter(adapter05);

        SP_lobo_05.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.VISIBLE);
                TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
                t2.setVisibility(TextView.GONE);
                View l1 = parent.findViewById(R.id.item_layout);

                pregunta05[1].setSeleccion(false);
                pregunta05[2].setSeleccion(false);
                if (position > 0) {
                    l1.setBackgroundColor(Color.CYAN);
                    pregunta05[position].setSeleccion(true);
                    t2.setVisibility(TextView.VISIBLE);

                } else {
                    l1.setBackgroundColor(Color.TRANSPARENT);
                }
                seleccion05 = position;
                of_comprobar();
            }

            public void onNothingSelected(AdapterView<?> parent) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.GONE);
            }
        });

        // PREGUNTA 06
        pregunta06 = new EncuestaAttrib[3];
        // Question 6 uses the same header-plus-two-answers layout.
        pregunta06[0] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_06), getResources().getString(R.string.lobo_capitulo_06), false);
        pregunta06[1] = new EncuestaAttrib(1, getResources().getString(R.string.lobo_capitulo_06_01), getResources().getString(R.string.lobo_capitulo_06), false);
        pregunta06[2] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_06_02), getResources().getString(R.string.lobo_capitulo_06), false);
        AdaptadorPregunta adapter06 = new AdaptadorPregunta(this, pregunta06);
        SP_lobo_06.setAdapter(adapter06);

        SP_lobo_06.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.VISIBLE);
                TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
                t2.setVisibility(TextView.GONE);
                View l1 = parent.findViewById(R.id.item_layout);

                pregunta06[1].setSeleccion(false);
                pregunta06[2].setSeleccion(false);
                if (position > 0) {
                    l1.setBackgroundColor(Color.CYAN);
                    pregunta06[position].setSeleccion(true);
                    t2.setVisibility(TextView.VISIBLE);

                } else {
                    l1.setBackgroundColor(Color.TRANSPARENT);
                }
                seleccion06 = position;
                of_comprobar();
            }

            public void onNothingSelected(AdapterView<?> parent) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.GONE);
            }
        });

        // PREGUNTA 07
        pregunta07 = new EncuestaAttrib[3];
        // Question 7 uses the same header-plus-two-answers layout.
        pregunta07[0] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_07), getResources().getString(R.string.lobo_capitulo_07), false);
        pregunta07[1] = new EncuestaAttrib(1, getResources().getString(R.string.lobo_capitulo_07_01), getResources().getString(R.string.lobo_capitulo_07), false);
        pregunta07[2] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_07_02), getResources().getString(R.string.lobo_capitulo_07), false);
        AdaptadorPregunta adapter07 = new AdaptadorPregunta(this, pregunta07);
        SP_lobo_07.setAdapter(adapter07);

        SP_lobo_07.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.VISIBLE);
                TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
                t2.setVisibility(TextView.GONE);
                View l1 = parent.findViewById(R.id.item_layout);

                pregunta07[1].setSeleccion(false);
                pregunta07[2].setSeleccion(false);
                if (position > 0) {
                    l1.setBackgroundColor(Color.CYAN);
                    pregunta07[position].setSeleccion(true);
                    t2.setVisibility(TextView.VISIBLE);

                } else {
                    l1.setBackgroundColor(Color.TRANSPARENT);
                }
                seleccion07 = position;
                of_comprobar();
            }

            public void onNothingSelected(AdapterView<?> parent) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.GONE);
            }
        });

        // PREGUNTA 08
        pregunta08 = new EncuestaAttrib[3];
        // Question 8 uses the same header-plus-two-answers layout.
        pregunta08[0] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_08), getResources().getString(R.string.lobo_capitulo_08), false);
        pregunta08[1] = new EncuestaAttrib(1, getResources().getString(R.string.lobo_capitulo_08_01), getResources().getString(R.string.lobo_capitulo_08), false);
        pregunta08[2] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_08_02), getResources().getString(R.string.lobo_capitulo_08), false);
        AdaptadorPregunta adapter08 = new AdaptadorPregunta(this, pregunta08);
        SP_lobo_08.setAdapter(adapter08);

        SP_lobo_08.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.VISIBLE);
                TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
                t2.setVisibility(TextView.GONE);
                View l1 = parent.findViewById(R.id.item_layout);

                pregunta08[1].setSeleccion(false);
                pregunta08[2].setSeleccion(false);
                if (position > 0) {
                    l1.setBackgroundColor(Color.CYAN);
                    pregunta08[position].setSeleccion(true);
                    t2.setVisibility(TextView.VISIBLE);

                } else {
                    l1.setBackgroundColor(Color.TRANSPARENT);
                }
                seleccion08 = position;
                of_comprobar();
            }

            public void onNothingSelected(AdapterView<?> parent) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.GONE);
            }
        });

    // PREGUNTA 09
        pregunta09 = new EncuestaAttrib[3];
        // Question 9 uses the same header-plus-two-answers layout.
        pregunta09[0] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_09), getResources().getString(R.string.lobo_capitulo_09), false);
        pregunta09[1] = new EncuestaAttrib(1, getResources().getString(R.string.lobo_capitulo_09_01), getResources().getString(R.string.lobo_capitulo_09), false);
        pregunta09[2] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_09_02), getResources().getString(R.string.lobo_capitulo_09), false);
        AdaptadorPregunta adapter09 = new AdaptadorPregunta(this, pregunta09);
        SP_lobo_09.setAdapter(adapter09);

        SP_lobo_09.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.VISIBLE);
                TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
                t2.setVisibility(TextView.GONE);
                View l1 = parent.findViewById(R.id.item_layout);

                pregunta09[1].setSeleccion(false);
                pregunta09[2].setSeleccion(false);
                if (position > 0) {
                    l1.setBackgroundColor(Color.CYAN);
                    pregunta09[position].setSeleccion(true);
                    t2.setVisibility(TextView.VISIBLE);

                } else {
                    l1.setBackgroundColor(Color.TRANSPARENT);
                }
                seleccion09 = position;
                of_comprobar();
            }

            public void onNothingSelected(AdapterView<?> parent) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.GONE);
            }
        });

    // PREGUNTA 10
        pregunta10 = new EncuestaAttrib[3];
        // Question 10 uses the same header-plus-two-answers layout.
        pregunta10[0] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_10), getResources().getString(R.string.lobo_capitulo_10), false);
        pregunta10[1] = new EncuestaAttrib(1, getResources().getString(R.string.lobo_capitulo_10_01), getResources().getString(R.string.lobo_capitulo_10), false);
        pregunta10[2] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_10_02), getResources().getString(R.string.lobo_capitulo_10), false);
        AdaptadorPregunta adapter10 = new AdaptadorPregunta(this, pregunta10);
        SP_lobo_10.setAdapter(adapter10);

        SP_lobo_10.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.VISIBLE);
                TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
                t2.setVisibility(TextView.GONE);
                View l1 = parent.findViewById(R.id.item_layout);

                pregunta10[1].setSeleccion(false);
                pregunta10[2].setSeleccion(false);
                if (position > 0) {
                    l1.setBackgroundColor(Color.CYAN);
                    pregunta10[position].setSeleccion(true);
                    t2.setVisibility(TextView.VISIBLE);

                } else {
                    l1.setBackgroundColor(Color.TRANSPARENT);
                }
                seleccion10 = position;
                of_comprobar();
            }

            public void onNothingSelected(AdapterView<?> parent) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.GONE);
            }
        });

    // PREGUNTA 11
        pregunta11 = new EncuestaAttrib[2];
        // Only one real answer here, and it is built with 0, so answering question 11 lowers the
        // remaining count but does not change the total.
        pregunta11[0] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_11), getResources().getString(R.string.lobo_capitulo_11), false);
        pregunta11[1] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_11_01), getResources().getString(R.string.lobo_capitulo_11), false);
        AdaptadorPregunta adapter11 = new AdaptadorPregunta(this, pregunta11);
        SP_lobo_11.setAdapter(adapter11);

        SP_lobo_11.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.VISIBLE);
                TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
                t2.setVisibility(TextView.GONE);
                View l1 = parent.findViewById(R.id.item_layout);

                // With two entries there is just one real answer to clear; position 1 is the only
                // value that sets a flag.
                pregunta11[1].setSeleccion(false);
                if (position > 0) {
                    l1.setBackgroundColor(Color.CYAN);
                    pregunta11[position].setSeleccion(true);
                    t2.setVisibility(TextView.VISIBLE);

                } else {
                    l1.setBackgroundColor(Color.TRANSPARENT);
                }
                seleccion11 = position;
                of_comprobar();
            }

            public void onNothingSelected(AdapterView<?> parent) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.GONE);
            }
        });

    // PREGUNTA 12
        pregunta12 = new EncuestaAttrib[7];
        // Six real answers built with 0 through 5 in order, so the index picked minus one is the
        // integer for that answer; index 1 gives 0 and index 6 gives 5.
        pregunta12[0] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_12), getResources().getString(R.string.lobo_capitulo_12), false);
        pregunta12[1] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_12_01), getResources().getString(R.string.lobo_capitulo_12), false);
        pregunta12[2] = new EncuestaAttrib(1, getResources().getString(R.string.lobo_capitulo_12_02), getResources().getString(R.string.lobo_capitulo_12), false);
        pregunta12[3] = new EncuestaAttrib(2, getResources().getString(R.string.lobo_capitulo_12_03), getResources().getString(R.string.lobo_capitulo_12), false);
        pregunta12[4] = new EncuestaAttrib(3, getResources().getString(R.string.lobo_capitulo_12_04), getResources().getString(R.string.lobo_capitulo_12), false);
        pregunta12[5] = new EncuestaAttrib(4, getResources().getString(R.string.lobo_capitulo_12_05), getResources().getString(R.string.lobo_capitulo_12), false);
        pregunta12[6] = new EncuestaAttrib(5, getResources().getString(R.string.lobo_capitulo_12_06), getResources().getString(R.string.lobo_capitulo_12), false);
        AdaptadorPregunta adapter12 = new AdaptadorPregunta(this, pregunta12);
        SP_lobo_12.setAdapter(adapter12);

        SP_lobo_12.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.VISIBLE);
                TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
                t2.setVisibility(TextView.GONE);
                View l1 = parent.findViewById(R.id.item_layout);

                // All six real entries are cleared, matching the array length of 7; a longer array
                // would need more clears here.
                pregunta12[1].setSeleccion(false);
                pregunta12[2].setSeleccion(false);
                pregunta12[3].setSeleccion(false);
                pregunta12[4].setSeleccion(false);
                pregunta12[5].setSeleccion(false);
                pregunta12[6].setSeleccion(false);
                if (position > 0) {
                    l1.setBackgroundColor(Color.CYAN);
                    pregunta12[position].setSeleccion(true);
                    t2.setVisibility(TextView.VISIBLE);

                } else {
                    l1.setBackgroundColor(Color.TRANSPARENT);
                }
                seleccion12 = position;
                of_comprobar();
            }

            public void onNothingSelected(AdapterView<?> parent) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.GONE);
            }
        });

    // PREGUNTA 13
        pregunta13 = new EncuestaAttrib[4];
        // Three real answers whose index equals the integer they are built with: index 1 gives 1,
        // index 3 gives 3.
        pregunta13[0] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_13), getResources().getString(R.string.lobo_capitulo_13), false);
        pregunta13[1] = new EncuestaAttrib(1, getResources().getString(R.string.lobo_capitulo_13_01), getResources().getString(R.string.lobo_capitulo_13), false);
        pregunta13[2] = new EncuestaAttrib(2, getResources().getString(R.string.lobo_capitulo_13_02), getResources().getString(R.string.lobo_capitulo_13), false);
        pregunta13[3] = new EncuestaAttrib(3, getResources().getString(R.string.lobo_capitulo_13_03), getResources().getString(R.string.lobo_capitulo_13), false);
        AdaptadorPregunta adapter13 = new AdaptadorPregunta(this, pregunta13);
        SP_lobo_13.setAdapter(adapter13);

        SP_lobo_13.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.VISIBLE);
                TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
                t2.setVisibility(TextView.GONE);
                View l1 = parent.findViewById(R.id.item_layout);

                // Clears entries 1 to 3, the whole range of real answers for this four-entry
                // array.
                pregunta13[1].setSeleccion(false);
                pregunta13[2].setSeleccion(false);
                pregunta13[3].setSeleccion(false);
                if (position > 0) {
                    l1.setBackgroundColor(Color.CYAN);
                    pregunta13[position].setSeleccion(true);
                    t2.setVisibility(TextView.VISIBLE);
                } else {
                    l1.setBackgroundColor(Color.TRANSPARENT);
                }
                seleccion13 = position;
                of_comprobar();
            }

            public void onNothingSelected(AdapterView<?> parent) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.GONE);
            }
        });

    // PREGUNTA 14
        pregunta14 = new EncuestaAttrib[3];
        // Question 14 returns to the header-plus-two-answers layout built with 1 and 0.
        pregunta14[0] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_14), getResources().getString(R.string.lobo_capitulo_14), false);
        pregunta14[1] = new EncuestaAttrib(1, getResources().getString(R.string.lobo_capitulo_14_01), getResources().getString(R.string.lobo_capitulo_14), false);
        pregunta14[2] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_14_02), getResources().getString(R.string.lobo_capitulo_14), false);
        AdaptadorPregunta adapter14 = new AdaptadorPregunta(this, pregunta14);
        SP_lobo_14.setAdapter(adapter14);

        SP_lobo_14.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.VISIBLE);
                TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
                t2.setVisibility(TextView.GONE);
                View l1 = parent.findViewById(R.id.item_layout);

                pregunta14[1].setSeleccion(false);
                pregunta14[2].setSeleccion(false);
                if (position > 0) {
                    l1.setBackgroundColor(Color.CYAN);
                    pregunta14[position].setSeleccion(true);
                    t2.setVisibility(TextView.VISIBLE);

                } else {
                    l1.setBackgroundColor(Color.TRANSPARENT);
                }
                seleccion14 = position;
                of_comprobar();
            }

            public void onNothingSelected(AdapterView<?> parent) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.GONE);
            }
        });

    // PREGUNTA 15
        pregunta15 = new EncuestaAttrib[3];
        // Question 15 uses the same header-plus-two-answers layout.
        pregunta15[0] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_15), getResources().getString(R.string.lobo_capitulo_15), false);
        pregunta15[1] = new EncuestaAttrib(1, getResources().getString(R.string.lobo_capitulo_15_01), getResources().getString(R.string.lobo_capitulo_15), false);
        pregunta15[2] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_15_02), getResources().getString(R.string.lobo_capitulo_15), false);
        AdaptadorPregunta adapter15 = new AdaptadorPregunta(this, pregunta15);
        SP_lobo_15.setAdapter(adapter15);

        SP_lobo_15.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.VISIBLE);
                TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
                t2.setVisibility(TextView.GONE);
                View l1 = parent.findViewById(R.id.item_layout);

                pregunta15[1].setSeleccion(false);
                pregunta15[2].setSeleccion(false);
                if (position > 0) {
                    l1.setBackgroundColor(Color.CYAN);
                    pregunta15[position].setSeleccion(true);
                    t2.setVisibility(TextView.VISIBLE);

                } else {
                    l1.setBackgroundColor(Color.TRANSPARENT);
                }
                seleccion15 = position;
                of_comprobar();
            }

            public void onNothingSelected(AdapterView<?> parent) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.GONE);
            }
        });


    // PREGUNTA 16
        pregunta16 = new EncuestaAttrib[8];
        // Seven real answers built with 3, 2, 2, 2, 1, 1, 1, so several indexes share the same
        // integer and only the first answer is built with 3.
        pregunta16[0] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_16), getResources().getString(R.string.lobo_capitulo_16), false);
        pregunta16[1] = new EncuestaAttrib(3, getResources().getString(R.string.lobo_capitulo_16_01), getResources().getString(R.string.lobo_capitulo_16), false);
        pregunta16[2] = new EncuestaAttrib(2, getResources().getString(R.string.lobo_capitulo_16_02), getResources().getString(R.string.lobo_capitulo_16), false);
        pregunta16[3] = new EncuestaAttrib(2, getResources().getString(R.string.lobo_capitulo_16_03), getResources().getString(R.string.lobo_capitulo_16), false);
        pregunta16[4] = new EncuestaAttrib(2, getResources().getString(R.string.lobo_capitulo_16_04), getResources().getString(R.string.lobo_capitulo_16), false);
        pregunta16[5] = new EncuestaAttrib(1, getResources().getString(R.string.lobo_capitulo_16_05), getResources().getString(R.string.lobo_capitulo_16), false);
        pregunta16[6] = new EncuestaAttrib(1, getResources().getString(R.string.lobo_capitulo_16_06), getResources().getString(R.string.lobo_capitulo_16), false);
        pregunta16[7] = new EncuestaAttrib(1, getResources().getString(R.string.lobo_capitulo_16_07), getResources().getString(R.string.lobo_capitulo_16), false);
        AdaptadorPregunta adapter16 = new AdaptadorPregunta(this, pregunta16);
        SP_lobo_16.setAdapter(adapter16);

        SP_lobo_16.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.VISIBLE);
                TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
                t2.setVisibility(TextView.GONE);
                View l1 = parent.findViewById(R.id.item_layout);

                // Clears all seven real entries, matching the array length of 8.
                pregunta16[1].setSeleccion(false);
                pregunta16[2].setSeleccion(false);
                pregunta16[3].setSeleccion(false);
                pregunta16[4].setSeleccion(false);
                pregunta16[5].setSeleccion(false);
                pregunta16[6].setSeleccion(false);
                pregunta16[7].setSeleccion(false);
                if (position > 0) {
                    l1.setBackgroundColor(Color.CYAN);
                    pregunta16[position].setSeleccion(true);
                    t2.setVisibility(TextView.VISIBLE);

                } else {
                    l1.setBackgroundColor(Color.TRANSPARENT);
                }
                seleccion16 = position;
                of_comprobar();
            }

            public void onNothingSelected(AdapterView<?> parent) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.GONE);
            }
        });

    // PREGUNTA 17
        pregunta17 = new EncuestaAttrib[3];
        // Question 17 uses the same header-plus-two-answers layout.
        pregunta17[0] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_17), getResources().getString(R.string.lobo_capitulo_17), false);
        pregunta17[1] = new EncuestaAttrib(1, getResources().getString(R.string.lobo_capitulo_17_01), getResources().getString(R.string.lobo_capitulo_17), false);
        pregunta17[2] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_17_02), getResources().getString(R.string.lobo_capitulo_17), false);
        AdaptadorPregunta adapter17 = new AdaptadorPregunta(this, pregunta17);
        SP_lobo_17.setAdapter(adapter17);

        SP_lobo_17.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.VISIBLE);
                TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
                t2.setVisibility(TextView.GONE);
                View l1 = parent.findViewById(R.id.item_layout);

                pregunta17[1].setSeleccion(false);
                pregunta17[2].setSeleccion(false);
                if (position > 0) {
                    l1.setBackgroundColor(Color.CYAN);
                    pregunta17[position].setSeleccion(true);
                    t2.setVisibility(TextView.VISIBLE);

                } else {
                    l1.setBackgroundColor(Color.TRANSPARENT);
                }
                seleccion17 = position;
                of_comprobar();
            }

            public void onNothingSelected(AdapterView<?> parent) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.GONE);
            }
        });

    // PREGUNTA 18
        pregunta18 = new EncuestaAttrib[3];
        // Question 18 uses the same header-plus-two-answers layout.
        pregunta18[0] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_18), getResources().getString(R.string.lobo_capitulo_18), false);
        pregunta18[1] = new EncuestaAttrib(1, getResources().getString(R.string.lobo_capitulo_18_01), getResources().getString(R.string.lobo_capitulo_18), false);
        pregunta18[2] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_18_02), getResources().getString(R.string.lobo_capitulo_18), false);
        AdaptadorPregunta adapter18 = new AdaptadorPregunta(this, pregunta18);
        SP_lobo_18.setAdapter(adapter18);

        SP_lobo_18.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.VISIBLE);
                TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
                t2.setVisibility(TextView.GONE);
                View l1 = parent.findViewById(R.id.item_layout);

                pregunta18[1].setSeleccion(false);
                pregunta18[2].setSeleccion(false);
                if (position > 0) {
                    l1.setBackgroundColor(Color.CYAN);
                    pregunta18[position].setSeleccion(true);
                    t2.setVisibility(TextView.VISIBLE);

                } else {
                    l1.setBackgroundColor(Color.TRANSPARENT);
                }
                seleccion18 = position;
                of_comprobar();
            }

            public void onNothingSelected(AdapterView<?> parent) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.GONE);
            }
        });

    // PREGUNTA 19
        pregunta19 = new EncuestaAttrib[3];
        // Question 19 uses the same header-plus-two-answers layout; its listener also clears
        // ib_carga.
        pregunta19[0] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_19), getResources().getString(R.string.lobo_capitulo_19), false);
        pregunta19[1] = new EncuestaAttrib(1, getResources().getString(R.string.lobo_capitulo_19_01), getResources().getString(R.string.lobo_capitulo_19), false);
        pregunta19[2] = new EncuestaAttrib(0, getResources().getString(R.string.lobo_capitulo_19_02), getResources().getString(R.string.lobo_capitulo_19), false);
        AdaptadorPregunta adapter19 = new AdaptadorPregunta(this, pregunta19);
        SP_lobo_19.setAdapter(adapter19);

        SP_lobo_19.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.VISIBLE);
                TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
                t2.setVisibility(TextView.GONE);
                View l1 = parent.findViewById(R.id.item_layout);

                pregunta19[1].setSeleccion(false);
                pregunta19[2].setSeleccion(false);
                if (position > 0) {
                    l1.setBackgroundColor(Color.CYAN);
                    pregunta19[position].setSeleccion(true);
                    t2.setVisibility(TextView.VISIBLE);

                } else {
                    l1.setBackgroundColor(Color.TRANSPARENT);
                }
                seleccion19 = position;
                // ib_carga is set to true while saved answers are being loaded, so that completing
                // the survey then shows no result dialog. Question 19 is the last spinner to get
                // its selection restored in of_cargar_respuestas, so this listener clears it after
                // its check, and choices made after that point show the result dialog again.
                of_comprobar();
                ib_carga=false;
            }

            public void onNothingSelected(AdapterView<?> parent) {
                TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
                t1.setVisibility(TextView.GONE);
            }
        });

    }

    /* COMPROBAR RESPUESTAS */
    private int of_comprobar() {
        // Starts from the number of questions and subtracts one for each index above 0, so the
        // result is the number still unanswered, between 0 and 19.
        int restantes = 19;

        // Only the sign of the index matters here; which answer was picked does not change the
        // count.
        if (seleccion01 > 0) {
            restantes = restantes - 1;
        }
        if (seleccion02 > 0) {
            restantes = restantes - 1;
        }
        if (seleccion03 > 0) {
            restantes = restantes - 1;
        }
        if (seleccion04 > 0) {
            restantes = restantes - 1;
        }
        if (seleccion05 > 0) {
            restantes = restantes - 1;
        }
        if (seleccion06 > 0) {
            restantes = restantes - 1;
        }
        if (seleccion07 > 0) {
            restantes = restantes - 1;
        }
        if (seleccion08 > 0) {
            restantes = restantes - 1;
        }
        if (seleccion09 > 0) {
            restantes = restantes - 1;
        }
        if (seleccion10 > 0) {
            restantes = restantes - 1;
        }
        if (seleccion11 > 0) {
            restantes = restantes - 1;
        }
        if (seleccion12 > 0) {
            restantes = restantes - 1;
        }
        if (seleccion13 > 0) {
            restantes = restantes - 1;
        }
        if (seleccion14 > 0) {
            restantes = restantes - 1;
        }
        if (seleccion15 > 0) {
            restantes = restantes - 1;
        }
        if (seleccion16 > 0) {
            restantes = restantes - 1;
        }
        if (seleccion17 > 0) {
            restantes = restantes - 1;
        }
        if (seleccion18 > 0) {
            restantes = restantes - 1;
        }
        if (seleccion19 > 0) {
            restantes = restantes - 1;
        }

        // Any open question keeps the screen in counting mode, for example 19 minus 3 answered
        // shows the remaining text followed by 16.
        if (restantes > 0) {
            TV_resultado.setText(getResources().getString(R.string.TV_restantes) + "  " + restantes);

        } else {
            // Runs only when all 19 are answered, so every index used by of_evaluar points at a
            // real answer rather than a header.
            String resultado = of_evaluar();

            // The dialog inside is skipped while ib_carga is true, but TV_resultado has already
            // been set by of_evaluar either way.
            of_mostar_resultado(resultado);
        }
        // of_guardar uses the returned count to decide between a "?" result and a computed score.
        return restantes;
    }

    //EVALUAR encuesta
    private String of_evaluar() {
        // Adds getPuntuacion of the chosen entry of each question and writes the total to
        // TV_resultado as well as returning it as text.
        int puntuacion = 0;
        // Indexes with the stored position, so each seleccion field must be valid for its array;
        // an index of 0 adds the header entry's value.
        puntuacion = puntuacion + pregunta01[seleccion01].getPuntuacion();
        // If getPuntuacion returns the integer each entry is built with, the highest total is 15
        // one-point answers plus 0, 5, 3 and 3 from questions 11, 12, 13 and 16, which is 26.
        puntuacion = puntuacion + pregunta02[seleccion02].getPuntuacion();
        puntuacion = puntuacion + pregunta03[seleccion03].getPuntuacion();
        puntuacion = puntuacion + pregunta04[seleccion04].getPuntuacion();
        puntuacion = puntuacion + pregunta05[seleccion05].getPuntuacion();
        puntuacion = puntuacion + pregunta06[seleccion06].getPuntuacion();
        puntuacion = puntuacion + pregunta07[seleccion07].getPuntuacion();
        puntuacion = puntuacion + pregunta08[seleccion08].getPuntuacion();
        puntuacion = puntuacion + pregunta09[seleccion09].getPuntuacion();
        puntuacion = puntuacion + pregunta10[seleccion10].getPuntuacion();
        puntuacion = puntuacion + pregunta11[seleccion11].getPuntuacion();
        // For question 12, index 6 adds 5 and index 1 adds 0 under the same assumption.
        puntuacion = puntuacion + pregunta12[seleccion12].getPuntuacion();
        puntuacion = puntuacion + pregunta13[seleccion13].getPuntuacion();
        puntuacion = puntuacion + pregunta14[seleccion14].getPuntuacion();
        puntuacion = puntuacion + pregunta15[seleccion15].getPuntuacion();
        // For question 16, index 1 adds 3, indexes 2 to 4 add 2 and indexes 5 to 7 add 1 under the
        // same assumption.
        puntuacion = puntuacion + pregunta16[seleccion16].getPuntuacion();
        puntuacion = puntuacion + pregunta17[seleccion17].getPuntuacion();
        puntuacion = puntuacion + pregunta18[seleccion18].getPuntuacion();
        puntuacion = puntuacion + pregunta19[seleccion19].getPuntuacion();

        // Writing here means every caller, including of_guardar, leaves the score visible on
        // screen.
        TV_resultado.setText(getResources().getString(R.string.aviso_valor) + "  " + puntuacion);

        // Returned as a decimal string because it is passed on to the dialog text and to manageBD.
        return puntuacion + "";
    }

    /* PINTAR RESPUESTAS */
    private void of_cargar_respuestas() {
        // Set first so the of_comprobar calls triggered by the restored selections do not open the
        // result dialog; the question 19 listener sets it back to false.
        ib_carga=true;
        // Fields are set before the spinners so the of_comprobar call that follows in onCreate
        // already counts the loaded answers, before any listener has run.
        seleccion01 = repuestas[0];
        seleccion02 = repuestas[1];
        seleccion03 = repuestas[2];
        seleccion04 = repuestas[3];
        seleccion05 = repuestas[4];
        seleccion06 = repuestas[5];
        seleccion07 = repuestas[6];
        seleccion08 = repuestas[7];
        seleccion09 = repuestas[8];
        seleccion10 = repuestas[9];
        seleccion11 = repuestas[10];
        seleccion12 = repuestas[11];
        seleccion13 = repuestas[12];
        seleccion14 = repuestas[13];
        seleccion15 = repuestas[14];
        seleccion16 = repuestas[15];
        seleccion17 = repuestas[16];
        seleccion18 = repuestas[17];
        seleccion19 = repuestas[18];

        // setSelection only schedules the change; each listener then repeats its marking,
        // colouring and of_comprobar call for the restored index.
        SP_lobo_01.setSelection(seleccion01);
        SP_lobo_02.setSelection(seleccion02);
        SP_lobo_03.setSelection(seleccion03);
        SP_lobo_04.setSelection(seleccion04);
        SP_lobo_05.setSelection(seleccion05);
        SP_lobo_06.setSelection(seleccion06);
        SP_lobo_07.setSelection(seleccion07);
        SP_lobo_08.setSelection(seleccion08);
        SP_lobo_09.setSelection(seleccion09);
        SP_lobo_10.setSelection(seleccion10);
        SP_lobo_11.setSelection(seleccion11);
        SP_lobo_12.setSelection(seleccion12);
        SP_lobo_13.setSelection(seleccion13);
        SP_lobo_14.setSelection(seleccion14);
        SP_lobo_15.setSelection(seleccion15);
        SP_lobo_16.setSelection(seleccion16);
        SP_lobo_17.setSelection(seleccion17);
        SP_lobo_18.setSelection(seleccion18);
        SP_lobo_19.setSelection(seleccion19);

    }


    /* GUARDAR ENCUESTA */
    private void of_guardar() {
        // Holds the remaining-question count from of_comprobar.
        int check_ok;
        String resultado;
        // Suppresses the result dialog during the check, so a fully answered survey is saved
        // without the score popping up; it is cleared right after so later changes show it again.
        ib_carga=true;
        check_ok = of_comprobar();
        ib_carga=false;

        // An incomplete survey is still saved, with "?" stored as its result instead of a number.
        if (check_ok > 0) {
             resultado = "?";
        } else {
             // Recomputes the total that of_comprobar has just shown, to get it as a string for
             // storage.
             resultado = of_evaluar();
        }

        // Final so the dialog callbacks below can read it after this method returns.
        final String ls_descripcion = ET_descripcion.getText().toString();

        // Any non-empty text passes; with an empty description nothing is written and only the
        // warning dialog opens.
        if (ls_descripcion.length() > 0) {
            // Encoded once here and captured by the update callback, so later spinner changes
            // while the dialog is open do not alter what is saved.
            final String ls_cad = of_convertir_respuesta();
            final manageBD bd = new manageBD();

            // codigo_enc of 0 is the new-record case; any other value names an existing record to
            // update.
            if (codigo_enc == 0) {
                // Inserts at once, before the dialog, so the record exists whether or not the user
                // reads the message.
                bd.insertBD(this, ls_descripcion, "C", ls_cad, resultado);

                AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
                // Not cancelable, so the only way out is the button, which also closes this
                // Activity.
                alt_bld.setMessage(getResources().getString(R.string.MSG_guardado)).setCancelable(false).setPositiveButton(getResources().getString(R.string.aceptar),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                finish();
                            }
                        });

                AlertDialog alert = alt_bld.create();
                alert.setTitle(getResources().getString(R.string.aviso));
                alert.setIcon(R.drawable.small_atencion);
                alert.show();
            } else {
                // Copied into a final local because the anonymous listener can only capture final
                // variables.
                final String s=resultado;

                AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
                // Nothing is written until the user confirms; the positive button calls updateBD
                // and closes the screen, while cancel leaves everything as it was.
                alt_bld.setMessage(getResources().getString(R.string.aviso_edicion)).setCancelable(false).setPositiveButton(getResources().getString(R.string.actualizar),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Lobo.this is needed because plain this here is the dialog
                                // listener, not the Activity.
                                bd.updateBD(Lobo.this, codigo_enc, ls_descripcion, ls_cad, s);
                                finish();
                            }
                        }).setNegativeButton(getResources().getString(R.string.cancelar),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert = alt_bld.create();
                alert.setTitle(getResources().getString(R.string.ayuda));
                alert.setIcon(R.drawable.ayuda);
                alert.show();
            }
        } else {
            // Shown instead of saving when the description is empty; the screen stays open for the
            // user to type one.
            AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
            alt_bld.setMessage(getResources().getString(R.string.MSG_descripcion)).setCancelable(false).setPositiveButton(getResources().getString(R.string.aceptar),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = alt_bld.create();
            alert.setTitle(getResources().getString(R.string.aviso));
            alert.setIcon(R.drawable.small_atencion);
            alert.show();
        }
    }

    // AGRUPA LAS RESPUESTAS EN UNA CADENA
    private String of_convertir_respuesta() {
        // Builds the stored form: a leading '#' and then each spinner index followed by '#', for
        // example answers all at index 1 give "#1#1#...#1#" with 19 numbers and 20 '#' marks.
        String ls_cad = "#";

        // The stored values are spinner indexes, not scores, and the order must match repuestas[0]
        // to repuestas[18] when the answers are loaded again.
        ls_cad = ls_cad + seleccion01 + "#";
        ls_cad = ls_cad + seleccion02 + "#";
        ls_cad = ls_cad + seleccion03 + "#";
        ls_cad = ls_cad + seleccion04 + "#";
        ls_cad = ls_cad + seleccion05 + "#";
        ls_cad = ls_cad + seleccion06 + "#";
        ls_cad = ls_cad + seleccion07 + "#";
        ls_cad = ls_cad + seleccion08 + "#";
        ls_cad = ls_cad + seleccion09 + "#";
        ls_cad = ls_cad + seleccion10 + "#";
        ls_cad = ls_cad + seleccion11 + "#";
        ls_cad = ls_cad + seleccion12 + "#";
        ls_cad = ls_cad + seleccion13 + "#";
        ls_cad = ls_cad + seleccion14 + "#";
        ls_cad = ls_cad + seleccion15 + "#";
        ls_cad = ls_cad + seleccion16 + "#";
        ls_cad = ls_cad + seleccion17 + "#";
        ls_cad = ls_cad + seleccion18 + "#";
        ls_cad = ls_cad + seleccion19 + "#";
        // Unanswered questions are stored as 0, so a partial survey reloads with those spinners on
        // their header entries.
        return ls_cad;
    }

    /* DIALOGO AYUDA */
    private void of_ayuda() {
        // Not cancelable, so the dialog only closes through its single button.
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
        alt_bld.setMessage(getResources().getString(R.string.lobo_texto_ayuda)).setCancelable(false).setPositiveButton(getResources().getString(R.string.aceptar),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = alt_bld.create();
        alert.setTitle(getResources().getString(R.string.ayuda));
        alert.setIcon(R.drawable.ayuda);
        alert.show();
    }
    // Abre la ficha de otra app en la tienda
    private void of_intent_banner() {
        // Fixed address of a store page; the banner opens the same page whichever image is
        // showing.
        String url = "https://play.google.com/store/apps/details?id=com.example.bannerapp";
        // ACTION_VIEW with a web address lets the system pick an installed app able to show it.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        // startActivity throws ActivityNotFoundException if no installed app can handle the
        // address.
        startActivity(i);
    }


    /*MOSTRAR RESULTADO*/
    private void of_mostar_resultado(String resultado) {
        // Skipped while answers are being restored or saved, so the dialog appears only when the
        // user's own change completes the survey.
        if (!ib_carga) {

            AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
            // Shows the same label and total that of_evaluar has just written to TV_resultado.
            alt_bld.setMessage(getResources().getString(R.string.aviso_valor) + " " + resultado).setCancelable(false).setPositiveButton(getResources().getString(R.string.aceptar),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();

                        }
                    });

            AlertDialog alert = alt_bld.create();
            alert.setTitle(getResources().getString(R.string.resultado));
            alert.setIcon(R.drawable.ok_verde);
            alert.show();
        }
    }

    /* ACTIVIDAD MANUAL */
    private void of_documentacion() {

        // Opens the in-app documentation screen; the extra tells it which survey's material to
        // show.
        Intent intent = new Intent(this, HelpActivity.class);
        // The "ruta" value identifies this survey to HelpActivity, so it must match the key that
        // screen expects.
        intent.putExtra("ruta", "Lobo");
        startActivity(intent);
    }


    /**
     * Draws one question's option array in its Spinner; the array is shared with the listener,
     * which flips the selection flags this adapter reads.
     */
    public class AdaptadorPregunta extends BaseAdapter implements SpinnerAdapter {
        /**
         * Used only to get a LayoutInflater for new rows.
         */
        private Activity activity;
        /**
         * The same array object the Activity holds, not a copy, so flag changes made by the
         * listener show the next time rows are drawn.
         */
        private EncuestaAttrib[] list_bsl;

        public AdaptadorPregunta(Activity activity, EncuestaAttrib[] list_bsl) {
            this.activity = activity;
            this.list_bsl = list_bsl;

        }

        /**
         * One row per entry, header included, so positions match indexes into the option array.
         */
        public int getCount() {
            return list_bsl.length;
        }

        /**
         * Returns the entry's string form rather than the entry itself.
         */
        public Object getItem(int position) {
            return list_bsl[position].toString();
        }

        /**
         * The id is the entry's getPuntuacion value, so entries with equal values share an id; the
         * listeners use position, not id, for that reason.
         */
        public long getItemId(int position) {
            return list_bsl[position].getPuntuacion();
        }

        /**
         * BaseAdapter's default getDropDownView calls this method, so the collapsed spinner and
         * the open list use the same rows and colours.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View spinView;
            // A recycled row is reused as is, so every field below is reset on each call to keep
            // leftover text or colours from another position.
            if (convertView == null) {
                LayoutInflater inf = activity.getLayoutInflater();
                spinView = inf.inflate(R.layout.item, null);

            } else {
                spinView = convertView;
            }

            // All three TextViews and the layout come from the item layout; the listener looks up
            // the first two by the same ids.
            TextView t1 = (TextView) spinView.findViewById(R.id.item_TV_pregunta);
            TextView t2 = (TextView) spinView.findViewById(R.id.item_TV_resultado);
            TextView t3 = (TextView) spinView.findViewById(R.id.item_TV_resultado_int);
            View l1 = spinView.findViewById(R.id.item_layout);

            // The question text is hidden in every row, and the listener turns it back on only in
            // the collapsed spinner.
            t1.setVisibility(TextView.GONE);
            t1.setText(list_bsl[position].getPregunta());
            t2.setText(list_bsl[position].toString());
            // Puts the score into a hidden view, so it is held in the row but never shown.
            t3.setText("" + list_bsl[position].getPuntuacion());
            t3.setVisibility(TextView.GONE);
            // The header row is drawn white on black to set it apart from the answers, which use
            // gray text on a transparent background.
            if (position == 0) {
                l1.setBackgroundColor(Color.BLACK);
                t2.setTextColor(Color.WHITE);
            } else {
                l1.setBackgroundColor(Color.TRANSPARENT);
                t2.setTextColor(Color.GRAY);
            }
            // Marks the entry the listener flagged, so in the open list the current answer stands
            // out in cyan.
            if (list_bsl[position].getSeleccion()) {
                t2.setBackgroundColor(Color.CYAN);
            } else {
                t2.setBackgroundColor(Color.TRANSPARENT);
            }
            return spinView;
        }
    }
}
