package de.ixmelor.common.math.linearalgebra;

import Jama.Matrix;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

/**
 * A simple class for representing matrices and their respective filename,
 * so that load and save functions are easy to implement and the filename
 * is always present.
 * 
 * The matrix within an instance of this is not intended to be modified.
 * You'd better create a new instance instead.
 */
public class MatrixFile {
    
    /**
     * Treated as read-only once set; a changed matrix should go into a new instance rather than
     * being edited here.
     */
    private Matrix m;
    private String filename;
    
    /**
     * Creates a new MatrixFile with the given Matrix and filename. The
     * filename won't be used for loading, but only for saving.
     * @param m
     *      The Matrix that is represented by the new File.
     * @param filename
     *      The filename where the Matrix is intended to be saved.
     */
    public MatrixFile(Matrix m,String filename){
        // The matrix is stored as given, not copied.
        this.m=m;
        this.filename=filename;
    }
    
    /**
     * Creates a new MatrixFile that will load its values from the
     * given file.
     * @param filename
     *      The filename of the File that contains the Matrix.
     */
    public MatrixFile(String filename){
        // The matrix stays null until load() succeeds.
        this.filename=filename;
        m=null;
    }

    /**
     * @return the m
     */
    public Matrix getMatrix() {
        return m;
    }

    /**
     * @param m the m to set
     */
    public void setMatrix(Matrix m) {
        this.m = m;
    }

    /**
     * @return the filename
     */
    public String getFilename() {
        return filename;
    }

    /**
     * @param filename the filename to set
     */
    public void setFilename(String filename) {
        this.filename = filename;
    }
    
    /**
     * Loads the Matrix m from the File with the given filename
     * and sets it's value.
     * If the Matrix can't be loaded m is set to null.
     * @returns
     *      The Matrix loaded from <code>filename</code>.
     */
    public Matrix load(){
        // On any IOException the stored matrix is reset to null, so getMatrix() after a failed
        // load returns null rather than an older matrix.
        try {
            System.out.print("loading matrix "+filename+"...");
            BufferedReader in=
                new BufferedReader(
                    new FileReader(filename)
            );
            // Jama reads whitespace-separated numbers with one matrix row per line.
            try {
                m=Matrix.read(in);
            } finally {
                in.close();
            }
            System.out.println("done.");
            return m;
        } catch(IOException ioe){
            System.out.println("can't load matrix "+filename);
            // Callers must check the returned value for null; no exception leaves this method.
            m=null;
            return null;
        }
    }   
    
    /**
     * Saves the Matrix m to the given file in <code>filename</code>.
     * @throws java.lang.RuntimeException
     *      In case of an I/O error.
     */
    public void save(){
        try{
            System.out.print("saving matrix "+filename+"...");
            PrintWriter out =
                new PrintWriter(
                    new FileWriter(filename)
                );
            // Each value is written 5 characters wide with 3 digits after the point. A matrix
            // loaded back from this file can therefore differ from the one saved, e.g. 0.12345
            // comes back as 0.123. A null matrix makes this line throw.
            m.print(out,5,3);
            out.flush();
            out.close();
            System.out.println("done.");
        } catch (IOException ioe){
            // Turns the checked IOException into an unchecked one so callers need no throws
            // clause.
            throw new
                RuntimeException(
                    "I/O-Error during save:"+ioe.getMessage()+ 
                    " \n in file: "
                    +filename
                );
        }
    }
    
    /**
     * Not supported; always fails.
     * @param locale
     *      ignored.
     * @throws java.lang.RuntimeException
     *      always.
     */
    public void save(Locale locale){
        // Locale-specific saving is not implemented, so this overload always fails.
        throw new RuntimeException("this method needs a review");
    }
}
