package welberel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * Hands the programs their input as a terminal does: one line per read, and nothing available
 * beyond it, so each new BufferedReader of main gets just the next line.
 */
class Terminal extends InputStream
{
    interface Programa
    {
        void main(String[] args) throws Exception;
    }

    private final Deque<byte[]> linhas = new ArrayDeque<byte[]>();

    private Terminal(String... linhas)
    {
        for (String linha : linhas)
            this.linhas.add((linha + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the program's main with these lines typed and returns what it printed. */
    static String executar(Programa programa, String... linhas) throws Exception
    {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        System.setIn(new Terminal(linhas));
        System.setOut(new PrintStream(saida, true, "UTF-8"));
        try
        {
            programa.main(new String[0]);
        }
        finally
        {
            System.setIn(in);
            System.setOut(out);
        }
        return saida.toString("UTF-8").replace("\r\n", "\n");
    }

    @Override
    public int read()
    {
        byte[] b = new byte[1];
        return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len)
    {
        byte[] linha = linhas.poll();
        if (linha == null)
            return -1;
        int n = Math.min(len, linha.length);
        System.arraycopy(linha, 0, b, off, n);
        if (n < linha.length)
            linhas.addFirst(Arrays.copyOfRange(linha, n, linha.length));
        return n;
    }

    @Override
    public int available()
    {
        return 0;
    }
}
