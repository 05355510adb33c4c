/*
 * Keeps pessoa records in banco.xml in the working directory and drives them from a text menu on
 * standard input. Each of ler, apagar and existe parses the whole file anew, then walks the
 * children of the root element, matching the CPF attribute without regard to case. escrever and
 * apagar change the parsed tree in memory and hand the whole document to gravar, which rewrites
 * the file in UTF-8. No state is held between calls; the file is the only shared store, so each
 * menu choice sees what the one before it wrote.
 */
package welberel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class BancoDePessoas
{

    /**
     * Prints three lines per child of the root, in file order; a missing CPF attribute or a
     * missing nome or idade child prints as "null".
     */
    public static void ler() throws JDOMException,IOException
    {
        File   f = new File("banco.xml");
        SAXBuilder sb = new SAXBuilder();
        // Turning off both kinds of external entity keeps the parser from pulling in files or URLs
        // that banco.xml names; the same two settings precede every parse here.
        sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
        sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // A missing banco.xml makes the parse throw, and since main declares the same exceptions,
        // the program ends.
        Document d = sb.build(f);
        // Ponto-de-entrada   
        Element banco = d.getRootElement();

        //lista de filhos
        List elements = banco.getChildren();

        for(  Iterator i=elements.iterator();i.hasNext(); )
        {
            Element element = (Element)i.next();
            System.out.println("CPF: "+element.getAttributeValue("CPF"));
            System.out.println("Nome: "+element.getChildText("nome"));
            System.out.println("Idade: "+element.getChildText("idade"));
        }
    }

    public static void  apagar(String cpf_) throws JDOMException,IOException
    {
        File f = new File("banco.xml");
        SAXBuilder sb = new SAXBuilder();
        sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
        sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document d = sb.build(f);
        // Ponto-de-entrada   
        Element banco = d.getRootElement();

        //lista de filhos
        List elements = banco.getChildren();
        for(  Iterator i=elements.iterator();i.hasNext(); )
        {
            Element element = (Element)i.next();
            // The argument may be null for a child without a CPF attribute, which simply counts as
            // no match; "abc" matches a stored "ABC".
            if(cpf_.equalsIgnoreCase(element.getAttributeValue("CPF")))
            {
                // Removing through the iterator edits the live child list of d, so the document
                // handed to gravar already lacks this pessoa.
                i.remove();
                gravar(d);
                System.out.println("remocao com sucesso") ;
                // Returning here removes only the first match and writes the file once; any later
                // pessoa with the same CPF stays.
                return;
            }
        }
        // Reached only when no child matched, which includes a root with no children.
        System.out.println("cpf nao encontrado") ;
    }

    /**
     * Stops at the first case-insensitive CPF match; a root with no children yields false.
     */
    public static boolean existe(String cpf_) throws JDOMException,IOException
    {
        boolean retorno = false;
        File f = new File("banco.xml");
        SAXBuilder sb = new SAXBuilder();
        sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
        sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document d = sb.build(f);
        // Ponto-de-entrada   
        Element banco = d.getRootElement();

        //lista de filhos
        List elements = banco.getChildren();
        for(  Iterator i=elements.iterator();i.hasNext(); )
        {
            Element element = (Element)i.next();
            if(cpf_.equalsIgnoreCase(element.getAttributeValue("CPF")))
            {
                retorno = true;
                break;
            }
            else
                retorno = false;
        }
        return retorno;
    }

    /**
     * Adds the pessoa to those in banco.xml, or starts a new banco when the file does not exist
     * yet.
     */
    public static void escrever(String nomePessoa,String idadePessoa,String cpf_)
        throws JDOMException, IOException
    {
        // This empty banco is kept only when banco.xml does not exist yet; otherwise it is swapped
        // for the parsed root.
        Element banco = new Element("banco");
        Element pessoa = new Element("pessoa");
        Element nome  = new Element("nome");
        Element idade = new Element("idade");

        pessoa.setAttribute("CPF",cpf_);

        File   f = new File("banco.xml");
        SAXBuilder sb = new SAXBuilder();
        sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
        sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        if(f.exists())
        {
            Document d = sb.build(f);
            // Ponto-de-entrada   
            banco = d.getRootElement();
            // A JDOM element may have only one parent, so the root must be taken off its old
            // document before setRootElement adds it to the new one.
            banco.detach();
        }

        //lista de filhos
        List elements = banco.getChildren();
        // Every match is removed, not just the first: with stored CPFs "abc" and "ABC" and cpf_
        // "Abc", both go.
        for(  Iterator j=elements.iterator();j.hasNext(); )
        {
            Element element = (Element)j.next();
            // The pessoa already under this CPF is dropped, so that the new data replaces it.
            if(cpf_.equalsIgnoreCase(element.getAttributeValue("CPF")))
                j.remove();
        }

        nome.setText(nomePessoa);
        idade.setText(idadePessoa);
        pessoa.addContent(nome);
        pessoa.addContent(idade);
        // The new pessoa goes after the children that remain in banco.
        banco.addContent(pessoa);

        // A fresh Document is needed because banco was detached from the parsed one.
        Document doc = new Document();
        doc.setRootElement(banco);
        gravar(doc);
    }

    /** Overwrites banco.xml with doc. */
    private static void gravar(Document doc)
    {
        try
        {
            // FileOutputStream truncates banco.xml before the new content is written; I/O errors
            // are printed here and never reach the caller.
            Writer out = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream("banco.xml"), "UTF8"));
            XMLOutputter xout = new XMLOutputter();
            xout.output(doc, out);
            out.close();
        }
        catch(UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    // Programa
    public static void main( String[] args )
        throws IOException,JDOMException
    {
        // Holds the last menu line read; the loop ends only when it equals "5" exactly, so " 5" or
        // "5 " is treated as invalid.
        String 			opcao 		= "";	//opcao do menu
        System.out.println( "--Banco de Dados de Pessoas--" );
        System.out.println( "Opções:" );
        System.out.println( "1 - Criar o XML" );
        System.out.println( "2 - Ler o XML" );
        System.out.println( "3 - Apagar Dados do XML" );
        System.out.println( "4 - Atualizar Dados do XML" );
        System.out.println( "5 - Sair" );
        System.out.println( "-----------------" );

        do
        {
            System.out.print( "\nDigite a opção: " );
            BufferedReader in = new BufferedReader(
                    new InputStreamReader( System.in ) );

// le a opcao do teclado
            opcao = in.readLine();
            if(opcao.equals("1"))
            {
                System.out.println("-----------------");
                System.out.print("Informe nome da pessoa: ");
                in    = new BufferedReader(new InputStreamReader(System.in));
                String nome = in.readLine();
                System.out.print("Informe idade: ");
                in    = new BufferedReader(new InputStreamReader(System.in));
                String idade  = in.readLine();
                System.out.print("Informe cpf: ");
                in    = new BufferedReader(new InputStreamReader(System.in));
                String cpf  = in.readLine();
                // Because escrever drops any pessoa with the same CPF first, inserting one CPF
                // twice leaves a single record carrying the newer data.
                escrever(nome,idade,cpf);
                System.out.println("Dados inseridos com sucesso!");
            }
            else if(opcao.equals("2"))
            {
                ler();
            }
            else if(opcao.equals("3"))
            {
                System.out.print("Informe cpf: ");
                in    = new BufferedReader(new InputStreamReader(System.in));
                String cpf  = in.readLine();
                apagar(cpf);    
                
            }
            else if(opcao.equals("4"))
            {
                System.out.print("Informe cpf: ");
                in    = new BufferedReader(new InputStreamReader(System.in));
                String cpf  = in.readLine();
                // New data is asked for only when the CPF is already stored; otherwise the menu
                // simply comes back with no message.
                if(existe(cpf))
                {
                    System.out.print("Informe nome da pessoa: ");
                    in    = new BufferedReader(new InputStreamReader(System.in));
                    String nome = in.readLine();
                    System.out.print("Informe idade: ");
                    in    = new BufferedReader(new InputStreamReader(System.in));
                    String idade  = in.readLine();
                    // The old pessoa is removed and the new one appended, so an updated record
                    // moves to the end of the file.
                    escrever(nome,idade,cpf);
                    System.out.println("Dados atualizados com sucesso!");
                }
            }
            else if(opcao.equals("5"))
            {
                System.out.println("Saindo...");
            }
            else
                System.out.println("Opção Inválida!!!!!");
        }
        while( !opcao.equals( "5" ) );
// fim do do - Estrutura de repeticao
    }
}
