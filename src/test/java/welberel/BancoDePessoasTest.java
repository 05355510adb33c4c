/*
 * Runs BancoDePessoas.main through Terminal.executar with scripted menu input and checks its
 * output: option 1 takes name, age and CPF, 3 deletes and 4 updates by CPF, 2 lists and 5 quits.
 * Each test starts from an empty banco.xml, and listings must show people in insertion order,
 * followed by a blank line and the next prompt.
 */
package welberel;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

public class BancoDePessoasTest
{
    @Before
    public void bancoVazio() throws Exception
    {
        Files.write(new File("banco.xml").toPath(),
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<banco />\n".getBytes("UTF-8"));
    }

    @Test
    public void criarAcrescentaAsPessoas() throws Exception
    {
        // Deletes the freshly written empty file, so this test also covers starting with no
        // banco.xml at all.
        new File("banco.xml").delete();
        String saida = Terminal.executar(BancoDePessoas::main, "1", "Carla", "25", "333",
                "1", "Davi", "40", "444", "2", "5");
        assertTrue(saida.contains("Digite a opção: CPF: 333\nNome: Carla\nIdade: 25\n"
                + "CPF: 444\nNome: Davi\nIdade: 40\n\nDigite"));
    }

    @Test
    public void apagarRemoveSoAPessoaDoCpf() throws Exception
    {
        String saida = Terminal.executar(BancoDePessoas::main, "1", "Carla", "25", "333",
                "1", "Davi", "40", "444", "1", "Eva", "50", "555", "3", "444", "3", "999", "2", "5");
        assertTrue(saida.contains("Informe cpf: remocao com sucesso\n"));
        assertTrue(saida.contains("Informe cpf: cpf nao encontrado\n\nDigite"));
        assertTrue(saida.contains("Digite a opção: CPF: 333\nNome: Carla\nIdade: 25\n"
                + "CPF: 555\nNome: Eva\nIdade: 50\n\nDigite"));
    }

    @Test
    public void atualizarDeixaOCpfUmaVez() throws Exception
    {
        String saida = Terminal.executar(BancoDePessoas::main, "1", "Carla", "25", "333",
                "1", "Eva", "50", "555", "4", "555", "Evelyn", "34", "4", "999", "2", "5");
        assertTrue(saida.contains("Dados atualizados com sucesso!"));
        // Evelyn replaces Eva inside one contiguous listing, so CPF 555 appears once and only with
        // the new data.
        assertTrue(saida.contains("Digite a opção: CPF: 333\nNome: Carla\nIdade: 25\n"
                + "CPF: 555\nNome: Evelyn\nIdade: 34\n\nDigite"));
    }
}
