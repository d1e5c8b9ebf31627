package unnamed;

import im.mercury.android.msn.account.AccountRegistry;

import java.io.IOException;

public class StateExporter extends Exporter

{
    /**
     * Constructor.
     *
     * @param server Server
     */
    public StateExporter(Host server)
    {
        super(server);
    }


    /**
     * Export to XML.
     *
     * @return True/false
     *
     * @throws IOException I/O Exception
     */
    @Override
    protected final boolean export(XmlWriter out)
                       throws IOException
    {
        if (Repository.isClosing())
        {
            return false;
        }

        if (!super.export(out))
        {
            return false;
        }

        if (Repository.isClosing())
        {
            return false;
        }

        int z = 3;

        try
        {
            //
            // Write the data
            //

            out.startElement(StringResources.translate(""));

            writeExtra(out, Repository.getRoot(), StringResources.translate(""));

            out.endElement(StringResources.translate(""));

            //
            // Per group data
            //

            z = 301; out.startElement(StringResources.translate(""));

            Group[] g = Repository.getGroupTable().getGroups();

            for (int i = 0; i < g.length; i++)
            {
                Group gr = g[i];

                out.beginTag(StringResources.translate(""));
                out.writeAttribute(StringResources.translate(""), gr.getGroupId());
                out.endBeginTag();
                writeExtra(out, gr, StringResources.translate("") + gr.getName());
                out.endElement(StringResources.translate(""));
            }

            out.endElement(StringResources.translate(""));

            //
            // Name list
            //

            z = 302; out.startElement(StringResources.translate(""));

            String[] s = AccountRegistry.getAccountIds();

            for (int i = 0; i < s.length; i++)
            {
                out.writeElement(StringResources.translate(""), s[i]);
            }

            out.endElement(StringResources.translate(""));

            if (Repository.isClosing())
            {
                Diagnostics.trace(StringResources.translate(""));
                return false;
            }

            //
            // Per node data
            //

            out.startElement(StringResources.translate(""));

            ResourceNode[] n = Repository.getNodeTable().toArray();

            z = 4; for (int i = 0; i < n.length; i++)
            {
                if ((Repository.isClosing()) ||
                    (n[i].isDisposed()))
                {
                    return false;
                }

                if (!n[i].isSyncable())
                {
                    continue;
                }

                z = 5; out.beginTag(StringResources.translate(""));
                out.writeAttribute(StringResources.translate(""), n[i].getId());
                out.endBeginTag();

                if (n[i].primaryTitle != null)
                {
                    out.writeEncodedElement(StringResources.translate(""), n[i].primaryTitle);
                }

                z = 6; if (!n[i].isPending())
                {
                    z = 61; if (!StringUtils.compare(n[i].getDisplayName(), n[i].getName()))
                    {
                        out.writeEncodedElement(StringResources.translate(""), n[i].getDisplayName());
                    }

                    z = 63; if (n[i].statusMessage != null)
                    {
                        out.writeEncodedElement(StringResources.translate(""), n[i].statusMessage);
                    }

                    z = 64; if (n[i].getDescription() != null)
                    {
                        out.writeEncodedElement(StringResources.translate(""), n[i].getDescription());
                    }

                    z = 7; if (n[i].created != 0)
                    {
                        out.writeLongElement(StringResources.translate(""), n[i].created);
                    }

                    if (n[i].modified != 0)
                    {
                        out.writeLongElement(StringResources.translate(""), n[i].modified);
                    }
                }

                z = 8; writeExtra(out, n[i], StringResources.translate("") + n[i].getId());

                z = 12; out.endElement(StringResources.translate(""));
            }

            out.endElement(StringResources.translate(""));
        }

        catch (IOException e)
        {
            if (StringUtils.matches(
                    e.getMessage(), StringResources.translate("")))
            {
                Logger.warning(StringResources.translate(""));
            }
            else
            {
                ErrorReporter.report(
                    StringResources.translate("") + z, e);
            }

            return false;
        }

        catch (Exception e)
        {
            ErrorReporter.report(
                StringResources.translate("") + z, e);

            return false;
        }

        //
        // All done
        //

        return true;
    }


    /**
     * Write optional extra data.
     */
    protected void writeExtra(XmlWriter xw, DataObject obj, String src) throws IOException
    {

    }
}
