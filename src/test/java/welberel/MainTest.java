/*
 * Runs Main.main through Terminal.executar with scripted menu input, always from a missing
 * banco.xml, and checks the printed text and the saved XML. Option 1 takes name, age and CPF, 2
 * lists, 3 deletes and 4 updates by CPF, 5 quits, and any other number prints an invalid-option
 * message.
 */
package welberel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

public class MainTest
{
    private static final String ANA = "CPF: 111\nNome: Ana\nIdade: 30\n";

    @Before
    public void semBanco()
    {
        new File("banco.xml").delete();
    }

    @Test
    public void criarGuardaSoAPessoaMaisNova() throws Exception
    {
        String saida = Terminal.executar(Main::main, "1", "Ana", "30", "111", "2",
                "1", "Bia", "31", "222", "5");
        assertTrue(saida.contains("Dados inseridos com sucesso!\n\nDigite a opção: " + ANA));
        String banco = new String(Files.readAllBytes(new File("banco.xml").toPath()), "UTF-8");
        assertTrue(banco.contains("<pessoa CPF=\"222\"><nome>Bia</nome><idade>31</idade></pessoa>"));
        // After Bia is added, CPF 111 must be absent from the file, so a second create leaves only
        // the newest person saved.
        assertFalse(banco.contains("111"));
    }

    @Test
    public void apagar() throws Exception
    {
        String saida = Terminal.executar(Main::main, "1", "Ana", "30", "111",
                "3", "111", "3", "999", "5");
        assertTrue(saida.contains("Informe cpf: remocao com sucesso\n"));
        assertTrue(saida.contains("Informe cpf: cpf nao encontrado\n"));
    }

    @Test
    public void atualizarSoPedeDadosDeCpfGuardado() throws Exception
    {
        String saida = Terminal.executar(Main::main, "1", "Ana", "30", "111",
                "4", "111", "Bia", "31", "2", "4", "999", "5");
        assertTrue(saida.contains("Informe idade: Dados atualizados com sucesso!\n"));
        assertTrue(saida.contains("CPF: 111\nNome: Bia\nIdade: 31\n"));
        // After the unknown CPF 999 no name or age is asked, so the following 5 is read as the
        // menu choice; otherwise the output would not end with Saindo.
        assertTrue(saida.endsWith("Informe cpf: \nDigite a opção: Saindo...\n"));
    }

    @Test
    public void opcaoInvalidaESair() throws Exception
    {
        String saida = Terminal.executar(Main::main, "9", "5");
        assertTrue(saida.endsWith("Digite a opção: Opção Inválida!!!!!\n\nDigite a opção: Saindo...\n"));
    }
}
