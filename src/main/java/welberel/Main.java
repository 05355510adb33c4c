/*
 * Shows a text menu over banco.xml in the working directory, reading one option per line from
 * standard input until "5". ler and existe each parse the whole file with external entities turned
 * off and walk the children of the root element, matching the CPF attribute without regard to
 * case. escrever never reads the file: it builds a document holding one pessoa and writes it over
 * banco.xml, so after an insert or update that pessoa is the only record. The file is the only
 * state shared between menu choices.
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

public class Main
{
    /**
     * Prints CPF, nome and idade for each child of the root in file order; a missing attribute or
     * child prints as "null". Parsing a missing banco.xml throws, which ends the program from
     * main.
     */
    public static void ler() throws JDOMException,IOException
    {
        File   f = new File("banco.xml");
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
            if(cpf_.equalsIgnoreCase(element.getAttributeValue("CPF")))
            {
                escrever("","","");
                System.out.println("remocao com sucesso") ;
            }
            else
                System.out.println("cpf nao encontrado") ;
        }
    }

    /**
     * Returns true at the first child whose CPF matches cpf_ ignoring case; a root with no
     * children yields false.
     */
    public static boolean  existe(String cpf_) throws JDOMException,IOException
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
     * Builds banco, holding a single pessoa with the given CPF, nome and idade, and writes it over
     * banco.xml whether or not the file exists; earlier records are not kept.
     */
    public static void escrever(String nomePessoa,String idadePessoa,String cpf_)
    {
        Element banco = new Element("banco");
        Element pessoa = new Element("pessoa");
        Element nome  = new Element("nome");
        Element idade = new Element("idade");
        // cpf_ becomes an attribute, while nome and idade become child elements, the same shape
        // that ler and existe read back.
        pessoa.setAttribute("CPF",cpf_);
        nome.setText(nomePessoa);
        idade.setText(idadePessoa);
        pessoa.addContent(nome);
        pessoa.addContent(idade);
        banco.addContent(pessoa);

        Document doc = new Document();
        doc.setRootElement(banco);

        try
        {
            // FileOutputStream truncates the file first; "UTF8" is an alias Java accepts for
            // UTF-8.
            Writer out = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream("banco.xml"), "UTF8"));
            // I/O failures are printed below and not thrown, which is why escrever declares no
            // exceptions.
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
    public static void main( String[] args )
        throws IOException,JDOMException
    {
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
            // Options are compared as whole lines, so any surrounding spaces make the choice
            // invalid.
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
                // The file now holds only this pessoa, whatever it held before.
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
                // Name and age are asked for only when the CPF is already stored; otherwise the
                // menu returns with no message.
                if(existe(cpf))
                {
                    System.out.print("Informe nome da pessoa: ");
                    in    = new BufferedReader(new InputStreamReader(System.in));
                    String nome = in.readLine();
                    System.out.print("Informe idade: ");
                    in    = new BufferedReader(new InputStreamReader(System.in));
                    String idade  = in.readLine();
                    // Because escrever rewrites the whole file, the update leaves this pessoa as
                    // the only record.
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
